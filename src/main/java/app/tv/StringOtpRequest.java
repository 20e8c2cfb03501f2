package app.tv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.onetrust.otpublishers.headless.Internal.Helper.OTVendorUtils;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import consent.ConsentListener;
import de.solbenex.onlinebanking.R;
import java.util.Map;

/**
 * The TV vendor list ("iab" or "google" vendors): allow all (31), reject all (32), confirm (33) and back (23).
 */
public class StringOtpRequest extends Fragment {
    public interface OnActionListener {
        void onActionSelected(int eventType);
    }

    public String vendorType;
    public ConsentListener listener;
    public OtTvConsentSheet parentSheet;
    public OTPublishersHeadlessSDK otSdk;
    public OTVendorUtils otVendorUtils;
    public boolean isFilterAppliedEarlier;
    public Map<String, String> selectedFilterMap;
    public OTConfiguration otConfig;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return TvButtonColumn.build(requireContext(), getArguments(), parentSheet,
                new int[]{R.string.ot_tv_accept_all, R.string.ot_tv_reject_all, R.string.ot_tv_confirm, R.string.ot_tv_back},
                new int[]{31, 32, 33, 23});
    }
}
