/*
 * Callbacks from VoterAdapter rows: a row tapped, or a checkbox toggled.
 */
package com.peltavio.feedHome.events;

public interface VoterAdapterListener {
     void onClick(int position);
     void onVoterSelected(int position);
}
