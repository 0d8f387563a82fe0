package org.prilaza.sa.data.models.cms;

/**
 * Body of the join and cancel event-participation calls. No caller builds one yet, so it has no
 * members.
 */
public class EventInfo {
}
