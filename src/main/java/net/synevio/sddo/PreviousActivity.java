/*
 * Lists past draw periods grouped by year, with one tab per year and a YearFragment for each in
 * descending year order; tapping a period opens LottoSheet with its date_db and date_th. The
 * grouping is built once from AppState.periods into the static yearMap and a descending copy
 * yearGroups, and reused on later creations. Each fragment reads its list back from yearMap by its
 * YEAR argument.
 */
package net.synevio.sddo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import net.synevio.sddo.lotto.remote.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.synevio.sddo.like.LotteryPeriod;

public class PreviousActivity extends AppCompatActivity {

    /**
     * Static maps last as long as the process; yearGroups is a sorted copy, so later changes to
     * yearMap do not show up in it.
     */
    public static final HashMap<String, ArrayList<PeriodEntry>> yearMap = new HashMap<>();
    public static Map<String, ArrayList<PeriodEntry>> yearGroups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotto_old);

        ViewPager viewPager = findViewById(R.id.view_pager);

        // Once yearGroups is set, later changes to AppState.periods are not grouped again here.
        if (yearGroups == null) {

            if (AppState.periods == null) {

                TabLayout tabLayout = findViewById(R.id.tab_layout);
                tabLayout.setupWithViewPager(viewPager);
                // The early return leaves the pager without an adapter and yearGroups null, so the
                // next creation tries the grouping again.
                return;

            }

            ArrayList<PeriodEntry> list;

            for (int i = 0; i < AppState.periods.size(); i++) {

                String key = AppState.periods.get(i).getYear();
                // Groups in input order. Example: periods with years "2023", "2023", "2022" give
                // {"2023": [a, b], "2022": [c]}; for an existing key, put stores the same list
                // again.
                if (yearMap.containsKey(key)) {
                    list = yearMap.get(key);
                    if (list != null) {
                        list.add(new PeriodEntry(AppState.periods.get(i)));
                    }
                } else {
                    list = new ArrayList<>();
                    list.add(new PeriodEntry(AppState.periods.get(i)));
                }
                yearMap.put(key, list);
            }

            // The TreeMap orders the String keys lexically, which matches numeric order for
            // four-digit years; descendingMap puts the newest year first.
            yearGroups = new TreeMap<>(yearMap).descendingMap();

        }

        PeriodPagerAdapter adapter = new PeriodPagerAdapter(getSupportFragmentManager());

        for (Map.Entry<String, ArrayList<PeriodEntry>> entry : yearGroups.entrySet()) {
            // Buddhist-era year as the tab title
            String years = "พ.ศ. " + (Integer.parseInt(entry.getKey()) + 543);
            String key = entry.getKey();
            Fragment fragment = new YearFragment();
            Bundle args = new Bundle();
            // Passing the year through arguments keeps it when the fragment is recreated.
            args.putString("YEAR", key);
            fragment.setArguments(args);
            adapter.fragments.add(fragment);
            adapter.titles.add(years);
        }

        viewPager.setAdapter(adapter);

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After the static call, control still falls through to super, so default handling of
            // the home item also runs.
            HomeNavigation.onHomeSelected();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * fragments and titles are filled in parallel before setAdapter, so one index gives a year's
     * fragment and its tab title.
     */
    public class PeriodPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public PeriodPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    /**
     * Static so the framework can recreate it without an outer activity instance.
     */
    public static class YearFragment extends Fragment {

        public void openSheet(String dateDb, String dateTh) {
            Intent intent = new Intent(getActivity(), LottoSheet.class);
            intent.putExtra("date_db", dateDb);
            intent.putExtra("date_th", dateTh);
            Log.d("HAY", "LotteryCheck: " + dateDb);
            // Throws NullPointerException if the fragment is not attached to an activity.
            Objects.requireNonNull(getActivity()).startActivity(intent);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_tabs_years, container, false);

            RecyclerView periodRecycle = rootView.findViewById(R.id.periodRecycle);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            periodRecycle.setLayoutManager(layoutManager);
            periodRecycle.setHasFixedSize(true);
            // Any exception while building the list is logged, and the view is returned without an
            // adapter.
            try {
                if (getArguments() != null) {
                    String year = getArguments().getString("YEAR");
                    ArrayList<PeriodEntry> list = yearMap.get(year);
                    PeriodAdapter adapter = new PeriodAdapter(list);
                    periodRecycle.setAdapter(adapter);
                }
            } catch (Exception e) {
                Log.e("HAY", "Exception: ", e);
            }
            return rootView;
        }

        public class PeriodAdapter extends RecyclerView.Adapter<PeriodAdapter.PeriodViewHolder> {

            public final ArrayList<PeriodEntry> items;

            public PeriodAdapter(ArrayList<PreviousActivity.PeriodEntry> items) {
                this.items = items;
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public PeriodAdapter.PeriodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_period, parent, false);
                return new PeriodAdapter.PeriodViewHolder(view);
            }

            @Override
            public void onBindViewHolder(PeriodAdapter.PeriodViewHolder holder, final int position) {
                holder.titleView.setText(items.get(position).period.getDate_th());
                holder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("HAY", "onClick: ");
                        // position is the one captured when the row was bound, and it indexes into
                        // items at click time.
                        openSheet(items.get(position).period.getDate_db(), items.get(position).period.getDate_th());
                    }
                });
            }

            public class PeriodViewHolder extends RecyclerView.ViewHolder {
                public final TextView titleView;

                public PeriodViewHolder(View itemView) {
                    super(itemView);

                    titleView = itemView.findViewById(R.id.periodTitle);

                }
            }

        }

    }

    /**
     * Wraps one period so the year lists hold the period objects from AppState.periods.
     */
    public static class PeriodEntry {
        public final LotteryPeriod.ListPeriod period;

        public PeriodEntry(LotteryPeriod.ListPeriod period) {
            this.period = period;
        }
    }
}
