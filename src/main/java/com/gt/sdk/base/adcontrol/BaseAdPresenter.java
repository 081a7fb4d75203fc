/*
 * Abstract contract for presenting a unit: canShow decides, show displays it with context and
 * extras, dismiss removes it.
 */
package com.gt.sdk.base.adcontrol;

import android.content.Context;
import android.os.Bundle;

import com.gt.sdk.base.models.BaseAdUnit;

public abstract class BaseAdPresenter {

    public abstract void show(Context context, BaseAdUnit adUnit, Bundle extra);

    public abstract boolean canShow(BaseAdUnit adUnit);

    public abstract void dismiss(BaseAdUnit adUnit);
}
