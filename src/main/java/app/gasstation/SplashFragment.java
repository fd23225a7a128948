/*
 * Inflates the splash layout and appends " v" and the package's version name to the Title2 text.
 * If the version lookup fails, the error is printed and the title stays as inflated.
 */
package app.gasstation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telbeza.gas.spain.R;

public class SplashFragment extends Fragment {

	public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.splash, container, false);
        try {
            String versionName = A().getPackageManager().getPackageInfo(A().getPackageName(), 0).versionName;
            TextView title2 = v.findViewById(R.id.Title2);
            title2.setText(title2.getText() + " v" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return v;
	}

}
