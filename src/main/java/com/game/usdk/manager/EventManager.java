/*
 * Dispatches integer-flagged events to registered handlers through one process-wide static hub.
 * postEvent wraps a flag and extra map in an Event stamped with the current second. Until
 * enableEvent is first called, and while any earlier event is still queued, events go into
 * sCacheEvents instead of being delivered. enableEvent drains that queue in arrival order and
 * opens the direct path. Each delivery walks a snapshot of the handler list from the last
 * registered handler to the first.
 */
package com.game.usdk.manager;

import com.game.module.libs.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventManager {

    /**
     * Registration order matters: realSendEvent calls handlers from the end of this list, so the
     * handler added last hears each event first. A handler added twice stays in twice and is
     * called twice per event.
     */
    private static final List<EventHandler> eventHandlers = new ArrayList<>();
    /**
     * Starts false and is only ever set to true, by enableEvent; nothing in this class sets it
     * back to false.
     */
    private static boolean sEventEnabled = false;
    /**
     * Queue of events not yet delivered, with the oldest at index 0. While it is non-empty,
     * sendEvent appends to it even when delivery is enabled, so a new event never jumps ahead of a
     * queued one.
     */
    private static final List<Event> sCacheEvents = new ArrayList<Event>();

    public interface EventHandler {
        void onEvent(Event event);
    }

    public static void registerEventHandler(EventHandler eventHandler) {
        if (eventHandler != null) {
            eventHandlers.add(eventHandler);
        }
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry, so a handler registered twice
     * needs two calls to be fully removed.
     */
    public static void unregisterEventHandler(EventHandler eventHandler) {
        if (eventHandler != null) {
            eventHandlers.remove(eventHandler);
        }
    }

    public static void enableEvent() {
        sEventEnabled = true;
        if (!sCacheEvents.isEmpty()) {
            // The loop removes the head before delivering it. If a handler throws, the loop stops:
            // the failing event is already gone and the rest stay queued. Because the queue is
            // then non-empty, sendEvent keeps caching new events until enableEvent runs again.
            // Example: with A, B, C queued and a handler failing on B, A is delivered, B is lost
            // and C stays cached.
            try {
                while (sCacheEvents.size() > 0) {
                    Event event = sCacheEvents.remove(0);
                    realSendEvent(event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * The extra map may be null, since nothing checks it, and it is kept by reference rather than
     * copied.
     */
    public static void postEvent(int flag, HashMap<String, String> extra) {
        sendEvent(flag, extra);
    }

    private static void sendEvent(int flag, HashMap<String, String> extra) {

        Event event = new Event(flag, extra);
        // Direct delivery happens only when delivery is enabled and nothing is waiting; otherwise
        // the event is appended to keep post order. A handler exception on the direct path is not
        // caught here and reaches the caller of postEvent.
        if (!sEventEnabled || !sCacheEvents.isEmpty()) {
            sCacheEvents.add(event);
        } else {
            realSendEvent(event);
        }

    }

    private static void realSendEvent(Event event) {

        // Copying lets handlers register or unregister from inside onEvent without breaking this
        // loop; such changes apply from the next event.
        List<EventHandler> handlers = new ArrayList<>(eventHandlers);

        for (int i = handlers.size() - 1; i >= 0; i--) {
            EventHandler handler = handlers.get(i);
            if (handler != null) {
                // Logged once per handler called, so one event with three handlers logs its flag
                // three times.
                Logger.d("event: " + event.getFlag());
                handler.onEvent(event);
            }
        }

    }

    /**
     * Each Event carries a flag, an optional extra map and a creation time. Flags group by range:
     * 1000x application, 2000x activity, 3000x service, 4000x provider, 5000x broadcast, 6xxxx
     * polymerization, 7xxxx channel. In most of the channel and polymerization groups, the tens
     * digit picks the operation and the units digit the outcome: 0 start, 1 success, 2 failed, 3
     * cancel. For example, 70041 is channel pay success.
     */
    public static final class Event {

        //application
        public static final int EVENT_APPLICATION_ATTACH = 10001;
        public static final int EVENT_APPLICATION_CREATE = 10002;
        public static final int EVENT_APPLICATION_TERMINATE = 10003;


        //Service
        public static final int EVENT_SERVICE_CREATE = 30001;

        //Provider
        public static final int EVENT_PROVIDER_CREATE = 40001;

        //Broadcast
        public static final int EVENT_BROADCAST_CREATE = 50001;

        //Activity
        public static final int EVENT_ACTIVITY_CREATE = 20001;
        public static final int EVENT_ACTIVITY_RESTART = 20002;
        public static final int EVENT_ACTIVITY_START = 20003;
        public static final int EVENT_ACTIVITY_RESUME = 20004;
        public static final int EVENT_ACTIVITY_PUASE = 20005;
        public static final int EVENT_ACTIVITY_STOP = 20006;
        public static final int EVENT_ACTIVITY_DESTORY = 20007;
        public static final int EVENT_ACTIVITY_RESULT = 20008;
        public static final int EVENT_ACTIVITY_NEWINTENT = 20009;
        public static final int EVENT_ACTIVITY_PERMISSIONS_RESULT = 20010;
        public static final int EVENT_ACTIVITY_CONFIGURATION_CHANGED = 20011;

        //channel
        public static final int EVENT_CHANNEL_INIT = 70010;
        public static final int EVENT_CHANNEL_INIT_SUCCESS = 70011;
        public static final int EVENT_CHANNEL_INIT_FAILED = 70012;

        public static final int EVENT_CHANNEL_LOGIN = 70020;
        public static final int EVENT_CHANNEL_LOGIN_SUCCESS = 70021;
        public static final int EVENT_CHANNEL_LOGIN_FAILED = 70022;
        public static final int EVENT_CHANNEL_LOGIN_CANCEL = 70023;

        public static final int EVENT_CHANNEL_RGISTER = 70030;
        public static final int EVENT_CHANNEL_RGISTER_SUCCESS = 70031;
        public static final int EVENT_CHANNEL_RGISTER_FAILED = 70032;
        public static final int EVENT_CHANNEL_RGISTER_CANCEL = 70033;

        public static final int EVENT_CHANNEL_PAY = 70040;
        public static final int EVENT_CHANNEL_PAY_SUCCESS = 70041;
        public static final int EVENT_CHANNEL_PAY_FAILED = 70042;
        public static final int EVENT_CHANNEL_PAY_CANCEL = 70043;


        public static final int EVENT_CHANNEL_EXIT = 70050;
        public static final int EVENT_CHANNEL_EXIT_SUCCESS = 70051;
        public static final int EVENT_CHANNEL_EXIT_FAILED = 70052;
        public static final int EVENT_CHANNEL_EXIT_CANCEL = 70053;

        public static final int EVENT_CHANNEL_LOGOUT = 70060;
        public static final int EVENT_CHANNEL_LOGOUT_SUCCESS = 70061;
        public static final int EVENT_CHANNEL_LOGOUT_FAILED = 70062;

        public static final int EVENT_CHANNEL_ORDER = 70070;
        public static final int EVENT_CHANNEL_ORDER_SUCCESS = 70071;
        public static final int EVENT_CHANNEL_ORDER_FAILED = 70072;

        public static final int EVENT_CHANNEL_DELIVERY = 70080;
        public static final int EVENT_CHANNEL_DELIVERY_SUCCESS = 70081;
        public static final int EVENT_CHANNEL_DELIVERY_FAILED = 70082;

        //-------------------------------------------------polymerization

        //general
        public static final int EVENT_POLYMERIZATION_PERMISSIONS = 60000;
        public static final int EVENT_POLYMERIZATION_PERMISSIONS_FINISH = 60001;
        //init
        public static final int EVENT_POLYMERIZATION_INIT = 60010;
        public static final int EVENT_POLYMERIZATION_INIT_SUCCESS = 60011;
        public static final int EVENT_POLYMERIZATION_INIT_FAILED = 60012;
        //login
        public static final int EVENT_POLYMERIZATION_LOGIN = 60020;
        public static final int EVENT_POLYMERIZATION_LOGIN_SUCCESS = 60021;
        public static final int EVENT_POLYMERIZATION_LOGIN_FAILED = 60022;
        public static final int EVENT_POLYMERIZATION_LOGIN_CANCEL = 60023;

        //register
        public static final int EVENT_POLYMERIZATION_RGISTER = 60030;
        public static final int EVENT_POLYMERIZATION_RGISTER_SUCCESS = 60031;
        public static final int EVENT_POLYMERIZATION_RGISTER_FAILED = 60032;
        public static final int EVENT_POLYMERIZATION_RGISTER_CANCEL = 60033;
        //pay
        public static final int EVENT_POLYMERIZATION_PAY = 60040;
        public static final int EVENT_POLYMERIZATION_PAY_REQUEST = 60041;
        public static final int EVENT_POLYMERIZATION_PAY_SUCCESS = 60042;
        public static final int EVENT_POLYMERIZATION_PAY_FAILED = 60043;
        public static final int EVENT_POLYMERIZATION_PAY_CANCEL = 60044;
        //exit
        public static final int EVENT_POLYMERIZATION_EXIT = 60050;
        public static final int EVENT_POLYMERIZATION_EXIT_SUCCESS = 60051;
        public static final int EVENT_POLYMERIZATION_EXIT_FAILED = 60052;
        public static final int EVENT_POLYMERIZATION_EXIT_CANCEL = 60053;

        //logout
        public static final int EVENT_POLYMERIZATION_LOGOUT = 60060;
        public static final int EVENT_POLYMERIZATION_LOGOUT_SUCCESS = 60061;
        public static final int EVENT_POLYMERIZATION_LOGOUT_FAILED = 60062;

        //order
        public static final int EVENT_POLYMERIZATION_ORDER = 60070;
        public static final int EVENT_POLYMERIZATION_ORDER_SUCCESS = 60071;
        public static final int EVENT_POLYMERIZATION_ORDER_FAILED = 60072;
        public static final int EVENT_POLYMERIZATION_ORDER_NETWORK_ERROR = 60073;

        //delivery
        public static final int EVENT_POLYMERIZATION_DELIVERY = 60080;
        public static final int EVENT_POLYMERIZATION_DELIVERY_SUCCESS = 60081;
        public static final int EVENT_POLYMERIZATION_DELIVERY_FAILED = 60082;

        // 协议
        public static final int EVENT_POLYMERIZATION_ACCEPT_AGREEMENT = 60090;
        public static final int EVENT_POLYMERIZATION_REFUSE_AGREEMENT = 60091;
        public static final int EVENT_POLYMERIZATION_CHOOSE_SERVER = 60101;
        public static final int EVENT_POLYMERIZATION_CREATE_ROLE = 60102;
        public static final int EVENT_POLYMERIZATION_ENTER_GAME = 60103;
        public static final int EVENT_POLYMERIZATION_ROLE_UPDATE = 60104;

        //实名认证
        public static final int EVENT_POLYMERIZATION_REALNAME_SHOW = 60111;
        public static final int EVENT_POLYMERIZATION_REALNAME_VERIFY = 60112;
        public static final int EVENT_POLYMERIZATION_REALNAME_CLOSE = 60113;
        public static final int EVENT_POLYMERIZATION_REALNAME_SUCCESS = 60114;
        public static final int EVENT_POLYMERIZATION_REALNAME_FAILED = 60115;

        public static final int EVENT_POLYMERIZATION_ANTI_ADDICTION_NO = 60121;
        public static final int EVENT_POLYMERIZATION_ANTI_ADDICTION_OFF = 60122;
        public static final int EVENT_POLYMERIZATION_ANTI_ADDICTION_APPLY = 60123;

        private int flag;
        private HashMap<String, String> extra;
        private long timeStamp;

        public Event(int flag, HashMap<String, String> extra) {
            this.flag = flag;
            this.extra = extra;
            // Integer division truncates to whole seconds, so 5,999 ms gives 5. The value is set
            // at construction, so a cached event keeps the time it was posted, not the time it was
            // delivered.
            this.timeStamp = System.currentTimeMillis() / 1000;
        }

        public int getFlag() {
            return flag;
        }

        /**
         * Returns the same map the poster passed in, so a handler that edits it changes what the
         * handlers called after it see.
         */
        public HashMap<String, String> getExtra() {
            return extra;
        }

        public long getTimeStamp() {
            return timeStamp;
        }
    }
}
