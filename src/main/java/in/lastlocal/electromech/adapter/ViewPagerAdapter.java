/*
 * Keeps the fragments of a selected project's tabs, with their titles, in the order they were
 * added, and gives them to a ViewPager by position.
 */
package in.lastlocal.electromech.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import in.lastlocal.electromech.ModelLayer.Entities.Detail;
import in.lastlocal.electromech.ModelLayer.Entities.ProjectDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a selected project. Each tab fragment gets the project under "project" and, when
 * given, the floors under "floorList".
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * fragments and titles are parallel lists: index i of each belongs to the same tab, so only
     * addFragment changes them, and it adds to both together.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title, ProjectDetail project, ArrayList<Detail> floors) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("project", project);
        // Without floors the key is left out, so a tab that reads floorList gets null.
        if (floors != null) {
            bundle.putParcelableArrayList("floorList", floors);
        }
        // Any arguments the fragment already had are replaced by this bundle.
        fragment.setArguments(bundle);
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
