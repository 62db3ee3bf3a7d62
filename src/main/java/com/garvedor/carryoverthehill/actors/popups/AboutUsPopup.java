/*
 * Builds a credits screen on top of the closable popup base, asking the base to bring the footer
 * ad back once closed. The text rows are stacked in one table that scrolls upward through the
 * viewport and restarts, while taps pass through to the base's background to close the popup.
 */
package com.garvedor.carryoverthehill.actors.popups;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;

public class AboutUsPopup extends AbstractPopup
{

	public AboutUsPopup(float viewPortHeight)
	{
		// With both flags on, the footer ad returns after closing, and either a tap on the dimmed
		// background or the close button dismisses the popup.
		super(true, true);

		Table labelsTable = new Table();
		// With touches disabled, hit testing skips the table and its labels, so a tap over the
		// scrolling text reaches the background group behind it.
		labelsTable.setTouchable(Touchable.disabled);
		labelsTable.add(new Label("Carry over the hill", new Label.LabelStyle(AssetsHelper.pluto23Font, AssetsHelper.lightTextColor))).row();
		// Rows ending in padBottom(20) close a section and leave a gap before the next heading.
		labelsTable.add(new Label("Developed by Example Studio 2013, Lithuania", new Label.LabelStyle(AssetsHelper.pluto19Font, AssetsHelper.lightTextColor))).padBottom(20).row();
		labelsTable.add(new Label("Graphics by Alex Sample", new Label.LabelStyle(AssetsHelper.pluto15Font, AssetsHelper.lightTextColor))).row();
		labelsTable.add(new Label("Programming by Sam Sample", new Label.LabelStyle(AssetsHelper.pluto15Font, AssetsHelper.lightTextColor))).padBottom(20)
				.row();

		labelsTable.add(new Label("Huge thanks for testers", new Label.LabelStyle(AssetsHelper.pluto19Font, AssetsHelper.lightTextColor))).row();
		labelsTable.add(new Label("Tester One", new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.lightTextColor))).row();
		labelsTable.add(new Label("Tester Two", new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.lightTextColor))).row();
		labelsTable.add(new Label("Tester Three", new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.lightTextColor))).padBottom(20).row();

		labelsTable.add(new Label("Many thanks for", new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.lightTextColor))).row();
		labelsTable.add(new Label("libGDX game engine http://libgdx.badlogicgames.com", new Label.LabelStyle(AssetsHelper.pluto10Font, AssetsHelper.lightTextColor))).row();
		labelsTable.add(new Label("Gemserk fantastic tools http://www.gemserk.com", new Label.LabelStyle(AssetsHelper.pluto10Font, AssetsHelper.lightTextColor)))
				.padBottom(20).row();
		labelsTable.add(new Label("Free sounds", new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.lightTextColor))).row();
		labelsTable.add(
				new Label("Coin pick - http://www.freesound.org/people/SampleUser/sounds/166184/", new Label.LabelStyle(AssetsHelper.pluto10Font,
						AssetsHelper.lightTextColor))).padBottom(20).row();

		// This padTop adds to the padBottom of the row above, leaving about twice the usual
		// section gap before the last line.
		labelsTable.add(new Label("www.studio.example", new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.lightTextColor))).padTop(20).row();

		// Starts the table half the viewport plus half its own preferred height below the centre,
		// out of view; with viewPortHeight 480 and a preferred height of 600 it starts at y -540.
		labelsTable.setPosition(0, -viewPortHeight / 2 - labelsTable.getPrefHeight() / 2);
		// Each cycle slides to the mirror position, 540 in that example, over 20 seconds. The
		// second moveTo has no duration, so it snaps back to the start in one step before the
		// forever loop repeats.
		labelsTable.addAction(Actions.forever(Actions.sequence(Actions.moveTo(0, viewPortHeight / 2 + labelsTable.getPrefHeight() / 2, 20), Actions.moveTo(0,
				-viewPortHeight / 2 - labelsTable.getPrefHeight() / 2))));

		addActor(labelsTable);
	}
}
