/*
 * Shows one lottery draw as a fixed list of nine rows read from a LotterySheet. getItemViewType
 * maps each position to a layout resource id, and that id is the view type. onCreateViewHolder
 * picks a holder class from the id, and onBindViewHolder switches on it again to fill that holder.
 * Position 0 is the date header, positions 1 to 4 are the top prize rows, and positions 5 to 8 all
 * use the prize-grid layout, whose group key comes from LotterySheet.getRank. Prize amounts are
 * formatted by AppState.formatThaiNumber.
 */
package app.synevio.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.synevio.sddo.lotto.remote.AppState;
import net.synevio.sddo.LottoSheet;
import net.synevio.sddo.PreviousActivity;
import net.synevio.sddo.R;
import net.synevio.sddo.like.LotterySheet;

public class LottoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for string lookups, for the grid's ArrayAdapter and for starting PreviousActivity from
     * the date row.
     */
    public final Context context;
    public final LotterySheet lotterySheet;
    /**
     * Density read once from LottoSheet.density in the constructor; a later change to that static
     * does not reach an adapter that already exists.
     */
    public final float scale;

    public LottoAdapter(Context context, LotterySheet lotterySheet) {
        this.context = context;
        // Every number and prize is read through getData on each bind, not cached here.
        this.lotterySheet = lotterySheet;
        this.scale = LottoSheet.density;
    }

    @Override
    public int getItemCount() {
        // Fixed at nine whatever the sheet holds, so binding assumes the data has every prize
        // group the rows ask for.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning layout ids as view types lets onCreateViewHolder inflate viewType directly.
        // Positions 5 to 8 fall to the default prize layout.
        switch (position) {
            case 0:
                return R.layout.holder_lotto_date;
            case 1:
                return R.layout.holder_lotto_1;
            case 2:
                return R.layout.holder_lotto_1_reside;
            case 3:
                return R.layout.holder_lotto_2;
            case 4:
                return R.layout.holder_lotto_3;
            default:
                return R.layout.holder_lotto_prize;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived from the position again, so the cast below matches the holder that
        // onCreateViewHolder built for the same type.
        switch (getItemViewType(position)) {
            case R.layout.holder_ads:
                ((AdHolder) holder).itemView.setVisibility(View.GONE);
                return;

            case R.layout.holder_lotto_1:
            case R.layout.holder_lotto_1_reside:
            case R.layout.holder_lotto_2:
                // One holder class serves three layouts, so the branches below choose the text by
                // type. number2View is filled only for the reside row.
                PrizeRowHolder prizeRowHolder = (PrizeRowHolder) holder;
                if (getItemViewType(position) == R.layout.holder_lotto_1) {
                    // The rank number is the format argument for the title, and first prize reads
                    // single entry 1.
                    prizeRowHolder.rankView.setText(this.context.getString(R.string.title_prize_1, new Integer[]{1}));
                    prizeRowHolder.numberView.setText(this.lotterySheet.getData().getSingle(1).getNumber());
                    // title_prize_5 wraps the amount that AppState.formatThaiNumber has already
                    // formatted.
                    prizeRowHolder.prizeView.setText(this.context.getString(R.string.title_prize_5,AppState.formatThaiNumber(this.lotterySheet.getData().getSingle(1).getPrize())));
                }
                if (getItemViewType(position) == R.layout.holder_lotto_1_reside) {
                    prizeRowHolder.rankView.setText(this.context.getString(R.string.title_prize_4));
                    // The reside row reads indices 0 and 1 of the 1side group with no size check,
                    // so that group must hold at least two numbers.
                    prizeRowHolder.numberView.setText(this.lotterySheet.getData().getMulti("1side").getNumber().get(0));
                    prizeRowHolder.number2View.setText(this.lotterySheet.getData().getMulti("1side").getNumber().get(1));
                    prizeRowHolder.prizeView.setText(this.context.getString(R.string.title_prize_5,AppState.formatThaiNumber(this.lotterySheet.getData().getMulti("1side").getPrize())));
                }
                if (getItemViewType(position) == R.layout.holder_lotto_2) {
                    // Second prize reads single entry 2 and passes 2 as the title argument.
                    prizeRowHolder.rankView.setText(this.context.getString(R.string.title_prize_2, new Integer[]{2}));
                    prizeRowHolder.numberView.setText(this.lotterySheet.getData().getSingle(2).getNumber());
                    prizeRowHolder.prizeView.setText(this.context.getString(R.string.title_prize_5,AppState.formatThaiNumber(this.lotterySheet.getData().getSingle(2).getPrize())));
                    return;
                }
                return;
            case R.layout.holder_lotto_3:
                // The array is sized to the list, so toArray fills it in place rather than
                // allocating a new one.
                String[] leadNumbers =  new String[this.lotterySheet.getData().getMulti("lead3").getNumber().size()];
                leadNumbers = this.lotterySheet.getData().getMulti("lead3").getNumber().toArray(leadNumbers);
                String lastNumbers[] = new String[this.lotterySheet.getData().getMulti("last3").getNumber().size()];
                lastNumbers = this.lotterySheet.getData().getMulti("last3").getNumber().toArray(lastNumbers);
                LeadHolder leadHolder = (LeadHolder) holder;
                leadHolder.prevRankView.setText(this.context.getString(R.string.title_prize_3, new Object[]{3}));
                // Only the first two numbers of each three-digit group are shown; a group with
                // fewer than two throws ArrayIndexOutOfBoundsException.
                leadHolder.prevNum1View.setText(leadNumbers[0]);
                leadHolder.prevNum2View.setText(leadNumbers[1]);
                leadHolder.prevPrizeView.setText(this.context.getString(R.string.title_prize_5,AppState.formatThaiNumber(this.lotterySheet.getData().getMulti("lead3").getPrize())));
                // The last-three title uses title_prize_2 with argument 3, while the lead title
                // uses title_prize_3.
                leadHolder.lastRankView.setText(this.context.getString(R.string.title_prize_2, new Object[]{3}));
                leadHolder.lastNum1View.setText(lastNumbers[0]);
                leadHolder.lastNum2View.setText(lastNumbers[1]);
                leadHolder.lastPrizeView.setText(this.context.getString(R.string.title_prize_5,AppState.formatThaiNumber(this.lotterySheet.getData().getMulti("last3").getPrize())));
                return;
            case R.layout.holder_lotto_check:
                ((CheckHolder) holder).itemView.setVisibility(View.GONE);
                return;
            case R.layout.holder_lotto_date:
                DateHolder dateHolder = (DateHolder) holder;
                // The header text comes from the static LottoSheet.dateTh, not from this adapter's
                // sheet.
                dateHolder.dateView.setText(LottoSheet.dateTh);
                // A new listener is set on every bind and replaces the one on a recycled holder;
                // it opens PreviousActivity.
                dateHolder.calendarButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, PreviousActivity.class));
                    }
                });
                return;

            case R.layout.holder_lotto_prize:
                PrizeHolder prizeHolder = (PrizeHolder) holder;
                // The position picks the prize group: getRank maps it to a group key, and the
                // title argument is the position minus 3, so positions 5 to 8 show 2 to 5.
                String rank = LotterySheet.getRank(position);
                prizeHolder.rankView.setText(this.context.getString(R.string.title_prize_1, new Integer[]{position - 3}));
                prizeHolder.prizeView.setText(this.context.getString(R.string.title_prize_5,AppState.formatThaiNumber(this.lotterySheet.getData().getMulti(rank).getPrize())));
                String[] result =  new String[this.lotterySheet.getData().getMulti(rank).getNumber().size()];
                result = this.lotterySheet.getData().getMulti(rank).getNumber().toArray(result);
                // Each number becomes one grid cell inflated from R.layout.number.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context, R.layout.number, result);
                // Size the grid to fit all rows of five numbers
                ViewGroup.LayoutParams params = prizeHolder.listView.getLayoutParams();
                // Row count is length/5 with integer division, each row 30 units scaled by
                // density, plus 10 px. For example, 10 numbers at scale 2.0 give 2*30*2+10 = 130
                // px.
                params.height = (int)(((result.length/5)*30.0f*scale)+10);
                prizeHolder.listView.setLayoutParams(params);
                // Swallow move events so the grid itself does not scroll
                prizeHolder.listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes only ACTION_MOVE. Down, up and other events
                        // return false and go on to the grid, so taps still reach its cells.
                        return event.getAction() == MotionEvent.ACTION_MOVE;
                    }
                });
                prizeHolder.listView.setAdapter(adapter);
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type from getItemViewType needs a holder here. Unknown types fall to PrizeHolder,
        // which matches the default prize layout.
        switch (viewType) {
            case R.layout.holder_ads:
                return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));

            case R.layout.holder_lotto_1:
            case R.layout.holder_lotto_1_reside:
            case R.layout.holder_lotto_2:
                return new PrizeRowHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
            case R.layout.holder_lotto_3:
                return new LeadHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
            case R.layout.holder_lotto_check:
                return new CheckHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
            case R.layout.holder_lotto_date:
                return new DateHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
            case R.layout.holder_lotto_share:
                return new ShareHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
            default:
                return new PrizeHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
    }

    /**
     * Date header holder with the draw date and a button that opens the previous-draws screen.
     */
    public static class DateHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final Button calendarButton;

        public DateHolder(View item) {
            super(item);
            this.dateView = (TextView) item.findViewById(R.id.textDate);
            this.calendarButton = (Button) item.findViewById(R.id.calendarButton);
        }
    }

    /**
     * Holds two groups side by side, prev for lead3 and last for last3, each with a rank, two
     * numbers and a prize amount.
     */
    public static class LeadHolder extends RecyclerView.ViewHolder {
        public final TextView prevRankView;
        public final TextView prevPrizeView;
        public final TextView lastRankView;
        public final TextView lastPrizeView;
        public final TextView prevNum1View;
        public final TextView prevNum2View;
        public final TextView lastNum1View;
        public final TextView lastNum2View;

        public LeadHolder(View item) {
            super(item);
            this.prevRankView = (TextView) item.findViewById(R.id.textRankPrev);
            this.prevPrizeView = (TextView) item.findViewById(R.id.textPrizePrev);
            this.lastRankView = (TextView) item.findViewById(R.id.textRankLast);
            this.lastPrizeView = (TextView) item.findViewById(R.id.textPrizeLast);
            this.prevNum1View = (TextView) item.findViewById(R.id.p3_1);
            this.prevNum2View = (TextView) item.findViewById(R.id.p3_2);
            this.lastNum1View = (TextView) item.findViewById(R.id.l3_1);
            this.lastNum2View = (TextView) item.findViewById(R.id.l3_2);
        }
    }

    public static class AdHolder extends RecyclerView.ViewHolder {

        public AdHolder(View item) {
            super(item);
            item.findViewById(R.id.AdFooter);
        }
    }

    public static class ShareHolder extends RecyclerView.ViewHolder {
        public ShareHolder(View item) {
            super(item);
        }
    }

    public static class CheckHolder extends RecyclerView.ViewHolder {
        public CheckHolder(View item) {
            super(item);
            ImageView QR = (ImageView) item.findViewById(R.id.buttonQR);
            ImageButton btn = (ImageButton) item.findViewById(R.id.searchButton);
            EditText myLottery = (EditText) item.findViewById(R.id.myLottery);
        }
    }

    /**
     * Holder for the default prize layout. The grid shows the group's numbers, and the adapter
     * resizes its height on each bind.
     */
    public static class PrizeHolder extends RecyclerView.ViewHolder {
        public final GridView listView;
        public final TextView rankView;
        public final TextView prizeView;

        public PrizeHolder(View item) {
            super(item);
            this.listView = (GridView) item.findViewById(R.id.listLotto);
            this.rankView = (TextView) item.findViewById(R.id.textRank);
            this.prizeView = (TextView) item.findViewById(R.id.textPrize);
        }
    }

    /**
     * Shared by the first, reside and second prize layouts. number2View is looked up in all three
     * but filled only for the reside row.
     */
    public static class PrizeRowHolder extends RecyclerView.ViewHolder {
        public final TextView rankView;
        public final TextView numberView;
        public final TextView number2View;
        public final TextView prizeView;

        public PrizeRowHolder(View item) {
            super(item);
            this.rankView = (TextView) item.findViewById(R.id.textRank);
            this.numberView = (TextView) item.findViewById(R.id.textLotto);
            this.number2View = (TextView) item.findViewById(R.id.textLotto2);
            this.prizeView = (TextView) item.findViewById(R.id.textPrize);
        }
    }
}
