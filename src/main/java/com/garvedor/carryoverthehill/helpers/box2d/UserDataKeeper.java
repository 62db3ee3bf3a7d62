/*
 * A mutable flag, false at first, that marks its holder as due for deletion; it only stores the
 * flag and acts on nothing itself.
 */
package com.garvedor.carryoverthehill.helpers.box2d;

public class UserDataKeeper {
    private boolean flagedForDelete = false;

    public boolean isFlagedForDelete() {
        return flagedForDelete;
    }

    public void setFlagedForDelete(boolean value) {
        this.flagedForDelete = value;
    }
}
