/*
 * Defines the platform user groups with ids 0 to 3 and looks them up from text or an int.
 * get(String) tries each constant name ignoring case, then falls back to parsing the text as an
 * integer. Unknown or out-of-range input yields null.
 */
package com.velnonex.api.development.persistence;

public enum PlatformGroup {

    USERS(0),
    ADMIN(1),
    TESTER(2),
    TRUSTED(3);

    private int id;

    private PlatformGroup(int id) {
        this.id = id;
    }

    public static final PlatformGroup get(String group) {
        if (group == null) return null;
        int id = -1;
        if (group.equalsIgnoreCase(USERS.toString())) id = USERS.id;
        else if (group.equalsIgnoreCase(ADMIN.toString())) id = ADMIN.id;
        else if (group.equalsIgnoreCase(TESTER.toString())) id = TESTER.id;
        else if (group.equalsIgnoreCase(TRUSTED.toString())) id = TRUSTED.id;
        else {
            try {
                id = Integer.parseInt(group);
            } catch (Exception ex) {
                return null;
            }
        }
        return get(id);
    }

    /**
     * Only ids 0 to 3 map to a group, so get("4") returns null.
     */
    public static final PlatformGroup get(int id) {
        switch (id) {
            case 0:
                return USERS;
            case 1:
                return ADMIN;
            case 2:
                return TESTER;
            case 3:
                return TRUSTED;
            default:
                return null;
        }
    }

}
