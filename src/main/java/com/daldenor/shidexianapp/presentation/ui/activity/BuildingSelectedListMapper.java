/*
 * A stateless java.util.function.Function that casts its argument to List, hands it to the static
 * BuildingSelectedActivity$2.mapList and returns that result.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import java.util.List;

final class BuildingSelectedListMapper implements java.util.function.Function {
    /**
     * One shared instance is enough, since the mapper has no instance fields.
     */
    private static final BuildingSelectedListMapper INSTANCE = new BuildingSelectedListMapper();

    private BuildingSelectedListMapper() {
    }

    public static java.util.function.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // A non-List argument fails at this cast with ClassCastException, while a null passes the
        // cast and reaches mapList.
        return BuildingSelectedActivity$2.mapList((List) obj);
    }
}
