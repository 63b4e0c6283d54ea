/*
 * Tests EventManager's static event bus. Events posted before enableEvent are queued, and enabling
 * drains them to the registered handlers. After that, events are delivered at once until a handler
 * fails. Because the bus keeps its state in static fields, the @Before step resets sEventEnabled,
 * eventHandlers and sCacheEvents through reflection, so each test starts from the same point.
 */
package com.game.usdk.manager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    /**
     * Shared by every handler; records "name:flag" in delivery order.
     */
    private final List<String> delivered = new ArrayList<>();

    /** The bus as a new process has it: closed, with no handlers and nothing queued. */
    @Before
    public void newProcess() throws Exception {
        // Reflection ties this setup to these exact field names; renaming one makes every test
        // fail here with NoSuchFieldException.
        Field enabled = EventManager.class.getDeclaredField("sEventEnabled");
        enabled.setAccessible(true);
        enabled.set(null, false);
        for (String name : new String[]{"eventHandlers", "sCacheEvents"}) {
            Field list = EventManager.class.getDeclaredField(name);
            list.setAccessible(true);
            ((List<?>) list.get(null)).clear();
        }
    }

    private EventManager.EventHandler handler(final String name) {
        return new EventManager.EventHandler() {
            @Override
            public void onEvent(EventManager.Event event) {
                delivered.add(name + ":" + event.getFlag());
            }
        };
    }

    @Test
    public void eventsWaitForEnableThenReachTheNewestHandlerFirstInPostingOrder() {
        EventManager.registerEventHandler(handler("statistics"));
        EventManager.registerEventHandler(handler("game"));
        EventManager.postEvent(EventManager.Event.EVENT_APPLICATION_ATTACH, null);
        EventManager.postEvent(EventManager.Event.EVENT_APPLICATION_CREATE, null);
        assertTrue(delivered.isEmpty());

        EventManager.enableEvent();
        // "game" was registered last yet receives each event first, and each queued event reaches
        // every handler before the next event starts.
        assertEquals(Arrays.asList("game:10001", "statistics:10001", "game:10002", "statistics:10002"), delivered);

        delivered.clear();
        EventManager.postEvent(EventManager.Event.EVENT_ACTIVITY_CREATE, null);
        // Once enabled, postEvent delivers at once instead of queueing.
        assertEquals(Arrays.asList("game:20001", "statistics:20001"), delivered);
    }

    @Test
    public void aFailingHandlerStopsTheDrainAndTheRestWaitsForTheNextEnable() {
        EventManager.registerEventHandler(new EventManager.EventHandler() {
            @Override
            public void onEvent(EventManager.Event event) {
                if (event.getFlag() == 1) {
                    throw new IllegalStateException("broken handler");
                }
                delivered.add("ok:" + event.getFlag());
            }
        });
        // Event 1 makes the handler throw. The exception does not escape enableEvent, and event 2
        // stays undelivered.
        EventManager.postEvent(1, null);
        EventManager.postEvent(2, null);
        EventManager.enableEvent();
        assertTrue(delivered.isEmpty());

        EventManager.postEvent(3, null);
        // After the failure the bus queues again, so event 3 waits behind event 2.
        assertTrue("a new event does not overtake the queued one", delivered.isEmpty());
        EventManager.enableEvent();
        // Event 1 is gone rather than retried, so the second drain delivers only events 2 and 3,
        // in order.
        assertEquals(Arrays.asList("ok:2", "ok:3"), delivered);
    }
}
