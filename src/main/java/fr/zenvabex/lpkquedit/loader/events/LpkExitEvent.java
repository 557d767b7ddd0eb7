/*
 * Event with no data of its own; the inherited no-argument constructor fetches its pane from
 * Access.
 */
package fr.zenvabex.lpkquedit.loader.events;

public class LpkExitEvent extends LpkEvent {

}
