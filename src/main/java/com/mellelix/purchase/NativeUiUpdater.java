package com.mellelix.purchase;

import com.mellelix.powerpianoex.PowerPianoEx;

// Very simple class used by the UI update scheduler
class NativeUiUpdater implements Runnable {
    final GooglePlayBilling owner;

    NativeUiUpdater(GooglePlayBilling owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    	// Posted by scheduleUiUpdate, so this runs on that Handler's thread two seconds later.
    	PowerPianoEx.updateNativeUI();
    }
}
