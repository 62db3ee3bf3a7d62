/*
 * Base popup group that hides the footer ad while open, fades itself in and draws a full-screen
 * translucent black layer under its children. On close it fades out and then detaches. Closing
 * comes from a background tap when closable, or from the close button, whose checked state draw
 * polls each frame. Coordinates are centred on the origin.
 */
package com.garvedor.carryoverthehill.actors.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.actors.menu.ButtonC;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class AbstractPopup extends Group
{

	/**
	 * Owned by this popup alone and disposed in the last step of close, so it must not be used
	 * after removal.
	 */
	private final ShapeRenderer shapeRenderer = new ShapeRenderer();

	/**
	 * Multiplied by the group's own alpha when drawing, so the dim layer fades with the popup: 0.8
	 * at full opacity, 0.4 halfway through a fade.
	 */
	protected float backgroundAlpha = 0.8f;

	protected final Group groupBackground;
	protected final ButtonC closeButton;

	protected final boolean showFooterAd;
	private boolean isClosable;

	public AbstractPopup(boolean showFooterAdAfterClose, boolean isClosable)
	{
		this.showFooterAd = showFooterAdAfterClose;
		this.isClosable = isClosable;
		CarryOverTheHillGame.getInstance().getMobileHelper().hideFooterAd();

		this.getColor().a = 0f;
		this.addAction(Actions.fadeIn(0.3f));

		this.groupBackground = new Group();
		// Placed half the scaled maximum size below and left of the origin, so the group covers
		// the whole screen area and catches any tap no child in front takes.
		groupBackground.setPosition(-ScreenHelper.mulInt(ScreenHelper.MAX_SCREEN_WIDTH / 2), -ScreenHelper.mulInt(ScreenHelper.MAX_SCREEN_HEIGHT / 2));
		groupBackground.setSize(ScreenHelper.mulInt(ScreenHelper.MAX_SCREEN_WIDTH), ScreenHelper.mulInt(ScreenHelper.MAX_SCREEN_HEIGHT));
		groupBackground.addListener(new InputListener()
		{

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Returning false leaves the touch unhandled while tapping outside may not close
				// the popup.
				if (!AbstractPopup.this.isClosable) return false;
				close();
				return true;
			}

		});

		closeButton = new ButtonC(new TextureRegionDrawable(AssetsHelper.closeButtonTexture));
		closeButton.setPosition(ScreenHelper.mulInt(330) , ScreenHelper.mulInt(170));

		addActor(groupBackground);
		// isClosable decides here, once, whether the button exists; setIsClosable later changes
		// only the background tap.
		if (isClosable) addActor(closeButton);

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		// toggle() clears the checked flag after handling it, so one click closes only once.
		if (closeButton.isChecked())
		{
			AssetsHelper.playSound(AssetsHelper.clickSound);
			close();
			closeButton.toggle();
		}

		// Draw background
		batch.end();
		// The batch has just been ended so the shape renderer can draw. Blending makes the alpha
		// in setColor take effect, and batch.begin() afterwards restores the batch for the
		// children.
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(0, 0, 0, backgroundAlpha * this.getColor().a);
		// Offset by the parent's position so the layer stays over the screen when the parent
		// moves.
		shapeRenderer.rect(-ScreenHelper.mulInt(ScreenHelper.MAX_SCREEN_WIDTH / 2) + this.getParent().getX(), -ScreenHelper.mulInt(ScreenHelper.MAX_SCREEN_HEIGHT / 2) + this.getParent().getY(), ScreenHelper.mulInt(ScreenHelper.MAX_SCREEN_WIDTH), ScreenHelper.mulInt(ScreenHelper.MAX_SCREEN_HEIGHT));
		shapeRenderer.end();
		Gdx.gl.glDisable(GL10.GL_BLEND);
		batch.begin();

		super.draw(batch, parentAlpha);
	}

	public void close()
	{
		// Blocks further taps on the background during the 0.3 second fade.
		this.setTouchable(Touchable.disabled);
		this.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.run(new Runnable()
		{

			@Override
			public void run()
			{
				// Detached only after the fade has finished; the renderer is released with it, once.
				if (remove()) shapeRenderer.dispose();
				if (showFooterAd)
				{
					CarryOverTheHillGame.getInstance().getMobileHelper().showFooterAd();
				}
			}
		})));
	}

	public void setIsClosable(boolean isClosable)
	{
		this.isClosable = isClosable;
	}

}
