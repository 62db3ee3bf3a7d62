/*
 * Save-slot button whose label act recomputes every frame from stored preferences: "locked" if the
 * slot isn't open, "empty" if its saved cart text equals "", otherwise "saved".
 */
package com.garvedor.carryoverthehill.actors;

import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;

public class WorkshopSaveButton extends WorkshopButton {
	
	private final int slotId;

	public WorkshopSaveButton(int slotId) {
		super(AssetsHelper.saveButtonTexture, "empty");
		
		this.slotId = slotId;
	}
	
	@Override
	public void act(float delta) {
		
		if (!PreferencesHelper.isSaveSlotOpen(slotId)) {
			setText("locked");
		} else if ("".equals(PreferencesHelper.getSavedCart(slotId))) {
			setText("empty");
		} else {
			setText("saved");			
		}
		
		super.act(delta);
	}
}
