/*
 * Runnable that handles one failed client connection for a LifecycleFragment. It acts only while
 * the fragment is started and no error is being resolved. It records on the fragment which client
 * failed and why, then takes one path: launch the result's own resolution, hand a user-resolvable
 * code to onResolvableError, report a service update, or report the error as unresolvable.
 */
package com.google.android.gms.common.api.internal;

import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;

class ConnectionFailureTask implements Runnable {
	
	final LifecycleFragment owner;
	
	private final int clientId;
	
	private final ConnectionResult result;

	public ConnectionFailureTask(LifecycleFragment owner, int clientId, ConnectionResult result) {
		this.owner = owner;
		this.clientId = clientId;
		this.result = result;
	}

	@Override
	public void run() {
		
		// Setting owner.mResolvingError first means a second run of this task falls through the guard
		// and does nothing.
		if(owner.mStarted && !owner.mResolvingError) {
			
			owner.mResolvingError = true;
			
			owner.mFailingClientId = clientId;
			
			owner.mFailedResult = result;
			
			if(result.hasResolution()) {
				
				try {
					
					// Shift binds looser than +, so this is ((index + 1) << 16) + 1; index 0 gives
					// 65537 and index 2 gives 196609.
					final int requestCode = (owner.getActivity().getSupportFragmentManager().getFragments().indexOf(owner) + 1 << 16) + 1;
					
					result.startResolutionForResult(owner.getActivity(), requestCode);
					
				} catch (IntentSender.SendIntentException e) {
					
					// A resolution intent that can't be sent goes back to the fragment as a failed
					// resolution.
					owner.onResolutionFailed();
				}
				
			} else if(owner.getApiAvailability().isUserResolvableError(result.getErrorCode())) {
				
				owner.onResolvableError(clientId, result);
				
			} else if(result.getErrorCode() == ConnectionResult.SERVICE_UPDATING) {
				
				owner.onServiceUpdating(clientId, result);
				
			} else {
				
				owner.onUnresolvableError(clientId, result);
			}
		}
	}
}
