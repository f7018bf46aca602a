package com.ixnefen.app.model;

import com.ixnefen.app.ui.item.Intent;

/**
 * The Intent here is the app's own com.ixnefen.app.ui.item type, imported explicitly.
 */
public interface Actionable {

    Intent getIntent();

    void setIntent(Intent intent);

}
