/*
 * Checks event dispatch. Only methods marked @EventSubscriber whose parameter is the event's own
 * class get called, and registering the same receiver twice still calls it once. The second test
 * checks which events keep the cancel flag that is set on them.
 */
package fr.zenvabex.lpkquedit.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.zenvabex.lpkquedit.loader.events.LpkEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkExitEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkMapChangeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EventManagerTest {

    public static class Receiver {
        final List<String> calls = new ArrayList<>();

        @EventSubscriber
        public void exact(LpkMapChangeEvent event) {
            calls.add("exact");
        }

        @EventSubscriber
        public void superclass(LpkEvent event) {
            calls.add("superclass");
        }

        public void notAnnotated(LpkMapChangeEvent event) {
            calls.add("notAnnotated");
        }
    }

    @Test
    public void onlyAnnotatedMethodsOfTheEventsOwnClassAreCalledOncePerReceiver() {
        final Receiver receiver = new Receiver();
        EventManager.registerEventReceiverClass(receiver);
        EventManager.registerEventReceiverClass(receiver);
        // Null arguments are enough, since no subscriber reads the event.
        EventManager.callEvent(new LpkMapChangeEvent(null, null));
        // Only "exact" appears: superclass takes LpkEvent, notAnnotated lacks the annotation, and
        // the second registration adds no second call.
        assertEquals(Arrays.asList("exact"), receiver.calls);
    }

    @Test
    public void onlyCancelableEventsCanBeCancelled() {
        final LpkMapChangeEvent change = new LpkMapChangeEvent(null, null);
        change.setCancelled(true);
        assertTrue(change.isCancelled());
        final LpkExitEvent exit = new LpkExitEvent();
        // setCancelled has no effect on LpkExitEvent, so isCancelled stays false.
        exit.setCancelled(true);
        assertFalse(exit.isCancelled());
    }
}
