package com.google.android.gms.common.api.a;

import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;

class as implements Runnable {
	
	final aq a;
	
	private final int b;
	
	private final ConnectionResult c;

	public as(aq owner, int errorCode, ConnectionResult result) {
		this.a = owner;
		this.b = errorCode;
		this.c = result;
	}

	@Override
	public void run() {
		
		// Setting a.ac first means a second run of this task falls through the guard and does
		// nothing.
		if(a.ab && !a.ac) {
			
			a.ac = true;
			
			a.ad = b;
			
			a.ae = c;
			
			if(c.a()) {
				
				try {
					
					// Shift binds looser than +, so this is ((index + 1) << 16) + 1; index 0 gives
					// 65537 and index 2 gives 196609.
					final int requestCode = (a.getActivity().getSupportFragmentManager().getFragments().indexOf(a) + 1 << 16) + 1;
					
					c.a(a.getActivity(), requestCode);
					
				} catch (IntentSender.SendIntentException e) {
					
					a.J();
				}
				
			} else if(a.K().a(c.c())) {
				
				a.a(b, c);
				
			} else if(c.c() == 18) {
				
				a.b(b, c);
				
			} else {
				
				a.c(b, c);
			}
		}
	}
}
