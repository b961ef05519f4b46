/*
 * Fills each pager position with a new PageFragment that only displays that page's title. getItem
 * asks the subclass for the title and stores it in the fragment's arguments, and the fragment
 * reads it back when it builds its TextView. Subclasses still supply getCount and the titles.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** A pager whose page for each position shows that position's title. */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        // Unlike constructor fields, arguments are restored when the FragmentManager recreates the
        // fragment, so the title survives that.
        arguments.putCharSequence("title", getPageTitle(position));
        PageFragment fragment = new PageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static class PageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView textView = new TextView(getContext());
            textView.setText(getArguments().getCharSequence("title"));
            return textView;
        }
    }
}
