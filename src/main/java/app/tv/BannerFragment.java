package app.tv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import de.solbenex.onlinebanking.R;

/**
 * The TV consent banner: allow all (11), reject all (12), close (13), the vendor list (15) and the preference center.
 */
public class BannerFragment extends Fragment {
    public interface OnActionListener {
        void onActionSelected(int eventType);
    }

    public OtTvConsentSheet parentSheet;
    public OTConfiguration otConfig;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View column = TvButtonColumn.build(requireContext(), getArguments(), parentSheet,
                new int[]{R.string.ot_tv_accept_all, R.string.ot_tv_reject_all, R.string.ot_tv_vendors, R.string.ot_tv_close},
                new int[]{11, 12, 15, 13});
        // The preference center is opened by the sheet itself, it has no event type.
        Button settings = new Button(requireContext());
        settings.setText(R.string.ot_tv_settings);
        settings.setOnClickListener(v -> parentSheet.showPreferenceCenter());
        ((ViewGroup) column).addView(settings, 2);
        return column;
    }
}
