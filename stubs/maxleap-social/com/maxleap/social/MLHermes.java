/*
 * Stand-in for the MaxLeap social SDK's entry point (com.maxleap.social.MLHermes), which no
 * registry serves. Only the relation manager that the circle module calls is here.
 */
package com.maxleap.social;

public class MLHermes {

    private static final RelationManager RELATION_MANAGER = new RelationManager();

    public static RelationManager getRelationManager() {
        return RELATION_MANAGER;
    }
}
