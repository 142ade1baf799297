/*
 * Stand-in for the MaxLeap social SDK's relation manager (com.maxleap.social). Relations live in
 * an in-memory store, filled through addRelation as the real service's is by its users.
 */
package com.maxleap.social;

import com.maxleap.social.entity.Relation;

import java.util.HashMap;
import java.util.Map;

public class RelationManager {

    private final Map<String, Relation> relations = new HashMap<>();

    /**
     * Records that fromUserId follows toUserId.
     */
    public void addRelation(String fromUserId, String toUserId) {
        relations.put(fromUserId + "\n" + toUserId, new Relation());
    }

    /**
     * Answers the relation from fromUserId to toUserId, or null when there is none. A request
     * without both user ids cannot be served and ends in onError.
     */
    public void getRelation(String fromUserId, String toUserId, DataHandler<Relation> handler) {
        if (fromUserId == null || fromUserId.isEmpty() || toUserId == null || toUserId.isEmpty()) {
            handler.onError(new HermsException("missing user id"));
        } else {
            handler.onSuccess(relations.get(fromUserId + "\n" + toUserId));
        }
    }
}
