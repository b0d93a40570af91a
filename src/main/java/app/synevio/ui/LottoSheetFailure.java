/*
 * Failure handler for LottoSheet. It logs the message and shows an alert whose text includes
 * LottoSheet.dateTh. Dismissing the alert calls onBackPressed on the sheet.
 */
package app.synevio.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import net.synevio.sddo.lotto.remote.DialogUtil;
import net.synevio.sddo.lotto.remote.RetrofitProvider;
import net.synevio.sddo.LottoSheet;
import net.synevio.sddo.R;

public class LottoSheetFailure implements RetrofitProvider.SheetHost {
	    public final LottoSheet sheet;
	    public LottoSheetFailure(LottoSheet sheet) {
	    	this.sheet = sheet;
	    }
	    
	    @Override
		public void onFailed(String message) {
	        Log.e("HAY", "onFailed: "+message);
	        DialogUtil.showAlertDialog(sheet.context, sheet.getString(R.string.error_d_2,LottoSheet.dateTh), sheet.getString(R.string.error_h), new DialogInterface.OnDismissListener() {
			  @Override
		      public void onDismiss(DialogInterface dialog) {
        			sheet.onBackPressed();
		      }
		    }).show();
	        // The preload view is hidden as soon as the alert is shown, not when it is dismissed.
	        sheet.findViewById(R.id.preload).setVisibility(View.GONE);
	    }
}
