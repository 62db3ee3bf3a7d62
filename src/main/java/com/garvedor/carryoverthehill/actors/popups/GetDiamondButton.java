/*
 * A purchase button: a big button background with an icon, an amount and a price drawn on it,
 * which shrinks slightly while pressed. Click listeners go to the inner Button, since the overlaid
 * parts ignore touches.
 */
package com.garvedor.carryoverthehill.actors.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class GetDiamondButton extends Group
{

	protected final Button bgImage;

	public GetDiamondButton(TextureRegion icon, String amount, String price)
	{
		this(icon, amount, price, AssetsHelper.lightTextColor);
	}

	public GetDiamondButton(TextureRegion icon, String amount, String price, Color fontColor)
	{
		// Sized to the background texture with its origin in the centre, so the 0.9 press scale
		// shrinks the whole group around its middle.
		this.setOrigin(AssetsHelper.emptyBigButtonTexture.getRegionWidth() / 2, AssetsHelper.emptyBigButtonTexture.getRegionHeight() / 2);
		this.setSize(AssetsHelper.emptyBigButtonTexture.getRegionWidth(), AssetsHelper.emptyBigButtonTexture.getRegionHeight());

		bgImage = new Button(new TextureRegionDrawable(AssetsHelper.emptyBigButtonTexture));

		Label amountLabel = new Label(amount, new Label.LabelStyle(AssetsHelper.pluto19Font, fontColor));
		amountLabel.setTouchable(Touchable.disabled);
		amountLabel.setPosition(ScreenHelper.mulInt(45), ScreenHelper.mulInt(12));

		Label priceLabel = new Label(price, new Label.LabelStyle(AssetsHelper.pluto19Font, fontColor));
		priceLabel.setTouchable(Touchable.disabled);
		// Right-aligned: the price ends 10 scaled units before the button's right edge, whatever
		// its width.
		priceLabel.setPosition(AssetsHelper.emptyBigButtonTexture.getRegionWidth() - priceLabel.getPrefWidth() - ScreenHelper.mulInt(10), ScreenHelper.mulInt(12));

		Image iconImage = new Image(icon);
		iconImage.setTouchable(Touchable.disabled);
		iconImage.setPosition(ScreenHelper.mulInt(14), ScreenHelper.mulInt(13));

		this.addActor(bgImage);
		this.addActor(iconImage);
		this.addActor(amountLabel);
		this.addActor(priceLabel);

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		// Set every frame from the button's pressed state, so the group returns to full size as
		// soon as the press ends.
		this.setScale(bgImage.isPressed() ? 0.9f : 1f);
		super.draw(batch, parentAlpha);
	}

	/**
	 * This overload catches only calls whose argument is statically a ClickListener; any other
	 * EventListener still goes to Group.addListener and lands on the group itself.
	 */
	public void addListener(ClickListener listener)
	{
		bgImage.addListener(listener);
	}
}
