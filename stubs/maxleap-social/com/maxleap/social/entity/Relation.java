/*
 * Stand-in for the MaxLeap social SDK's relation entity (com.maxleap.social.entity.Relation):
 * one user following another, as RelationManager stores it.
 */
package com.maxleap.social.entity;

public class Relation {
}
