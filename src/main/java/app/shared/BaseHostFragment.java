package app.shared;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.hardees.uae.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;

/**
 * The location prompt the home host shows before its first screen: it binds the prompt's layout
 * and hands control back to the host once the user has answered.
 */
public abstract class BaseHostFragment extends BaseFragment {

    public Host host;
    public Unbinder unbinder;

    public interface Host extends BaseHost {
        void proceed();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(context instanceof Host)) {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
        host = (Host) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_permission, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setupView() {
        hideKeyboard();
    }

    /**
     * Whatever the user answered in the system dialog, the host goes on to the home, which takes the answer too (a
     * granted location is where the home locates the device).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        FragmentManager screens = getParentFragmentManager();
        int container = getId();
        host.proceed();
        screens.executePendingTransactions();
        screens.findFragmentById(container).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
