package app.tv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import consent.ConsentListener;
import de.solbenex.onlinebanking.R;

/**
 * The TV preference center: allow all (21), reject all (22), confirm (14), the vendor list (17) and the Google
 * vendor list (18).
 */
public class PreferenceCenterFragment extends Fragment {
    public interface OnActionListener {
        void onActionSelected(int eventType);
    }

    public ConsentListener listener;
    public OtTvConsentSheet parentSheet;
    public OTPublishersHeadlessSDK otSdk;
    public OTConfiguration otConfig;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return TvButtonColumn.build(requireContext(), getArguments(), parentSheet,
                new int[]{R.string.ot_tv_accept_all, R.string.ot_tv_reject_all, R.string.ot_tv_confirm,
                        R.string.ot_tv_vendors, R.string.ot_tv_google_vendors},
                new int[]{21, 22, 14, 17, 18});
    }
}
