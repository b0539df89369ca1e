/*
 * Shows a holiday's name and description taken from the arguments under the keys "naziv" and
 * "opis", together with a fixed drawable. The drawable is loaded into the image once the image has
 * been measured. Without arguments, the text views keep their layout content. Each time the view
 * is built, the member type is also reset through SessionManager.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session.SessionManager;
import app.util.BitmapUtils;
import rs.fensano.devridaimfree.R;

public class HolidayFragment extends BaseFragment {

    public HolidayFragment() {

    }

    @Override
    public String getScreenName() {
        return "Holiday fragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_holiday, container, false);

        ImageView holidayImage = view.findViewById(R.id.progress);
        int holidayImageResource = R.drawable.windy_day;
        // The loading is handed to BitmapUtils, which waits until the image view has been
        // measured.
        BitmapUtils.loadResourceWhenMeasured(holidayImage, getResources(), holidayImageResource);

        Bundle args = getArguments();
        // With no arguments both text views keep what the layout gives them.
        if (args != null) {
            TextView nameText = view.findViewById(R.id.ramadanStartDate);
            TextView descriptionText = view.findViewById(R.id.textViewHolidamm);

            nameText.setText(args.getString("naziv"));
            descriptionText.setText(args.getString("opis"));
        }

        // Runs on every view creation, including a return to this fragment from the back stack.
        SessionManager.getInstance().resetMemberType(getContext());

        return view;
    }


}
