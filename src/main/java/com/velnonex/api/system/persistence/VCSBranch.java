/*
 * An empty type with no fields or methods; its instances carry no data.
 */
package com.velnonex.api.system.persistence;

public class VCSBranch {
}
