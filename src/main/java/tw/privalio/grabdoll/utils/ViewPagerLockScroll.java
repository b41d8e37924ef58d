/*
 * ViewPager whose swiping can be turned off at run time. While scrollEnabled is false it neither
 * intercepts nor handles touch events. Touches then go to the child views, and pages change only
 * when code sets them.
 */
package tw.privalio.grabdoll.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerLockScroll extends ViewPager {

    private boolean scrollEnabled = true;

    public ViewPagerLockScroll(Context context) {
        super(context);

    }

    public ViewPagerLockScroll(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuit evaluation keeps the event away from super while scrolling is disabled,
        // and returns false so the touch is not consumed.
        return scrollEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the whole gesture to the children instead of turning it into
        // a page drag.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }


}
