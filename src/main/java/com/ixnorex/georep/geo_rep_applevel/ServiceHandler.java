package com.ixnorex.georep.geo_rep_applevel;

/**
 * Handler for server calls made from the map screens. Those screens only create it and post
 * their requests themselves, so it has no members of its own.
 */
public class ServiceHandler {
}
