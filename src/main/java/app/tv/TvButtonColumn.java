package app.tv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The buttons of a TV consent screen, one under the other: each hands its event type to the sheet's
 * onActionSelected, and the button at the "OT_TV_FOCUSED_BTN" position of the screen's arguments takes the focus.
 */
final class TvButtonColumn {
    private TvButtonColumn() {
    }

    static View build(Context context, Bundle args, OtTvConsentSheet sheet, int[] labels, int[] eventTypes) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int focused = args == null ? 0 : args.getInt("OT_TV_FOCUSED_BTN", 0);
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(context);
            button.setText(labels[i]);
            int eventType = eventTypes[i];
            button.setOnClickListener(v -> sheet.onActionSelected(eventType));
            column.addView(button);
            if (i == focused) {
                button.requestFocus();
            }
        }
        return column;
    }
}
