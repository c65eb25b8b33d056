/*
 * Maps each indexed subscriber class to its EventBus handler methods, so EventBus can find them
 * without scanning by reflection. The static block fills the map once, when the class loads.
 * getSubscriberInfo then answers each lookup from that map. Both entries take ErrorVo events on
 * the main thread.
 */
package com.dortevex.cambase;

import com.dortevex.cambase.ui.BaseActivity;
import com.dortevex.cambase.ui.BaseFragment;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index for the base UI classes.
 */
public class BaseEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets the lookup continue into superclasses; the fragment's handler is
        // named onVo, unlike the activity's.
        putIndex(new SimpleSubscriberInfo(BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onErrorVo", ErrorVo.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keyed by subscriber class, so a second entry for the same class replaces the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup matches the exact class, so subclasses of the base classes get null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
