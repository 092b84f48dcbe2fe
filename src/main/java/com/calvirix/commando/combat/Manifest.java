/*
 * Holds the package's custom C2D_MESSAGE permission name as a string constant.
 */
package com.calvirix.commando.combat;

public final class Manifest { 
    public static final class permission {
        public static final String C2D_MESSAGE="com.calvirix.commando.combat.permission.C2D_MESSAGE";
    }
}
