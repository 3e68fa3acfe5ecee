/*
 * Binds MyFriendsFragment's sticky index list by id and clears it on unbind. The lookup throws an
 * exception naming mIndexStickyView if the id is absent, and a second unbind throws because the
 * target is already cleared.
 */
package com.pelnemex.hellotime.friends.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ittiger.indexlist.IndexStickyView;
import cn.ittiger.indexlist.listener.OnItemClickListener;

import com.pelnemex.hellotime.R;

public class MyFriendsFragment_ViewBinding implements Unbinder {
  private MyFriendsFragment target;

  @UiThread
  public MyFriendsFragment_ViewBinding(MyFriendsFragment target, View source) {
    this.target = target;

    target.mIndexStickyView = Utils.findRequiredViewAsType(source, R.id.indexStickyView, "field 'mIndexStickyView'", IndexStickyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexStickyView = null;
  }
}
