/*
 * Abstract contract for a per-unit controller: check with canHandle, set up with init from context
 * and extras, release with destroy.
 */
package com.gt.sdk.base.adcontrol;

import android.content.Context;
import android.os.Bundle;

import com.gt.sdk.base.models.BaseAdUnit;

public abstract class AdController {

    public abstract void init(Context context, BaseAdUnit adUnit, Bundle extras);

    public abstract boolean canHandle(BaseAdUnit adUnit);

    public abstract void destroy(BaseAdUnit adUnit);
}
