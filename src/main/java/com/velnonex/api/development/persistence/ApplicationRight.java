/*
 * Maps application access rights to fixed integer ids and parses them back from text or numbers.
 * get(String) accepts a constant name in any letter case or a decimal id. Both lookups return
 * null, rather than throwing, for anything unknown.
 */
package com.velnonex.api.development.persistence;

public enum ApplicationRight {

    OWNER(0), ADMIN(1), VIEW(2), RESELLER(3);

    private int id;

    private ApplicationRight(int id) {
        this.id = id;
    }

    /**
     * "view" gives VIEW and "3" gives RESELLER, while "9" or " 1" give null.
     */
    public static final ApplicationRight get(String right) {
        if (right == null) return null;
        int id = -1;
        if (right.equalsIgnoreCase(OWNER.toString())) id = OWNER.id;
        else if (right.equalsIgnoreCase(ADMIN.toString())) id = ADMIN.id;
        else if (right.equalsIgnoreCase(VIEW.toString())) id = VIEW.id;
        else if (right.equalsIgnoreCase(RESELLER.toString())) id = RESELLER.id;
        else {
            try {
                id = Integer.parseInt(right);
            } catch (Exception ex) {
                return null;
            }
        }
        return get(id);
    }

    public static final ApplicationRight get(int id) {
        switch (id) {
            case 0:
                return OWNER;
            case 1:
                return ADMIN;
            case 2:
                return VIEW;
            case 3:
                return RESELLER;
            default:
                return null;
        }
    }

}
