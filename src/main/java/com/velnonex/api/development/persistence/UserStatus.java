/*
 * Maps user account status to the ids 0 and 1 and resolves it from a case-insensitive name or a
 * numeric string.
 */
package com.velnonex.api.development.persistence;

public enum UserStatus {

    ENABLED(0), SUSPENDED(1);

    private int id;

    private UserStatus(int id) {
        this.id = id;
    }

    public static final UserStatus get(String status) {
        if (status == null) return null;
        int id = -1;
        if (status.equalsIgnoreCase(ENABLED.toString())) id = ENABLED.id;
        else if (status.equalsIgnoreCase(SUSPENDED.toString())) id = SUSPENDED.id;
        else {
            try {
                id = Integer.parseInt(status);
            } catch (Exception ex) {
                return null;
            }
        }
        return get(id);
    }

    /**
     * Any id other than 0 or 1 gives null, so get("suspended") and get("1") both yield SUSPENDED
     * while get("2") yields null.
     */
    public static final UserStatus get(int id) {
        switch (id) {
            case 0:
                return ENABLED;
            case 1:
                return SUSPENDED;
            default:
                return null;
        }
    }
}
