// Stand-in for the Pangolin ad SDK, an ad service that is not rebuilt here: only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.function.Consumer;

/** The plain views that stand for an ad's creative. */
class Placeholder {

    /** A solid block with the code id on it; a click runs onClick, being put on screen runs onShown. */
    static TextView view(Context context, String codeId, int color, View.OnClickListener onClick, Consumer<View> onShown) {
        TextView view = new TextView(context);
        view.setText(codeId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinimumHeight(120);
        view.setOnClickListener(onClick);
        if (onShown != null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.post(() -> onShown.accept(v));
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    /** Shows the view in a plain dialog: onOpen when it opens, onClose when it is dismissed. */
    static void dialog(Activity activity, View content, Runnable onOpen, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setOnShowListener(d -> onOpen.run());
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
