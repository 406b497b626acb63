/*
 * Adds nothing to ArrayItem; it only gives these items their own type.
 */
package com.velnonex.api.system.persistence;

import com.velnonex.api.development.response.interfaces.ArrayItem;

public class Action extends ArrayItem {
}
