/*
 * Logs the contents of one ItemDataResponse on a background thread and returns nothing to the UI
 * thread. With unavailable SKUs it logs each unavailable SKU, then falls through to the successful
 * case, which logs the title, type, SKU, price and description of each returned item.
 */
package com.mellelix.purchase;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class ItemDataTask extends AsyncTask<ItemDataResponse, Void, Void> {
	final PurchaseObserver observer;

	ItemDataTask(PurchaseObserver observer) {
		super();
		this.observer = observer;
	}

	protected Void logItems(ItemDataResponse... params) {
		// Only the first argument is read, so execute must be given at least one response, or this
		// throws ArrayIndexOutOfBoundsException.
		ItemDataResponse response = params[0]; 
		switch (response.getItemDataRequestStatus()) {
		case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
			final Set<String> unavailableSkus = response
					.getUnavailableSkus();

			final Iterator<String> iterator = unavailableSkus.iterator();

			while (iterator.hasNext()) {

				Log.v("Amazon-IAP", "Unavailable SKU:" + iterator.next());
			}

			// falls through to log the available items
		case SUCCESSFUL:

			final Map<String, Item> items = response.getItemData();

			for (final String key : items.keySet()) {

				final Item i = items.get(key);

				Log.v("Amazon-IAP", String.format(

				"Item: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n",

				i.getTitle(), i.getItemType(), i.getSku(), i.getPrice(), i
						.getDescription()));

			}

			break;
		// Any other status, such as a failed request, logs nothing beyond what PurchaseObserver
		// already logged.
		default:
			break;

		}
		return null;
	}

	@Override
	protected Void doInBackground(ItemDataResponse... params) {

		return logItems(params);
	}


}
