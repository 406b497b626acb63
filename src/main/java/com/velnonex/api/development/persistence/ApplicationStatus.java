/*
 * Maps an application's status to the integer ids 0 to 2 and resolves it from a name or an id.
 * Name matching ignores case, and any other text is parsed as an integer and passed to get(int).
 */
package com.velnonex.api.development.persistence;

public enum ApplicationStatus {

    ENABLED(0), BLOCKED(1), SYSTEM_BLOCKED(2);

    private int id;

    private ApplicationStatus(int id) {
        this.id = id;
    }

    public static final ApplicationStatus get(String status) {
        if (status == null) return null;
        int id = -1;
        if (status.equalsIgnoreCase(ENABLED.toString())) id = ENABLED.id;
        else if (status.equalsIgnoreCase(BLOCKED.toString())) id = BLOCKED.id;
        else if (status.equalsIgnoreCase(SYSTEM_BLOCKED.toString())) id = SYSTEM_BLOCKED.id;
        else {
            try {
                id = Integer.parseInt(status);
            } catch (Exception ex) {
                // Text that is neither a name nor a number, such as "on", yields null instead of
                // an exception.
                return null;
            }
        }
        return get(id);
    }

    public static final ApplicationStatus get(int id) {
        switch (id) {
            case 0:
                return ENABLED;
            case 1:
                return BLOCKED;
            case 2:
                return SYSTEM_BLOCKED;
            default:
                return null;
        }
    }
}
