/*
 * Builds the end-of-level summary: the fruit ratio becomes zero to three stars, shown with a
 * failed or completed headline, the fruit count and a coin total. Labels start transparent and
 * fade in; stars and the diamond start at scale zero and bounce up. Delays order the reveal: fruit
 * and coin lines first, then the headline, then the stars one by one and the diamond last. It
 * extends Group directly, so it has no dim background or close button.
 */
package com.garvedor.carryoverthehill.actors.popups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

import java.text.NumberFormat;
import java.util.Locale;

public class FinishPopup extends Group
{

	public FinishPopup(int timeInMillis, int coinsEarned, int fruitsSaved, int fruitsAmount, int starsDiff)
	{
		int starsAmount = 0;

		// Float division of the ints: 10 of 10 gives 1 and three stars, 8 of 10 gives 0.8 and two,
		// 6 of 10 one, 5 of 10 none. With 0 of 0 the ratio is NaN, every test fails and the result
		// is zero stars.
		if ((float) fruitsSaved / fruitsAmount == 1f)
		{
			starsAmount = 3;
		}
		else if ((float) fruitsSaved / fruitsAmount >= 0.8f)
		{
			starsAmount = 2;
		}
		else if ((float) fruitsSaved / fruitsAmount >= 0.6f)
		{
			starsAmount = 1;
		}

		// Zero stars is the only case reported as a failure.
		Label levelCompletedLabel = new Label(starsAmount == 0 ? "LEVEL FAILED" : "LEVEL COMPLETED", new Label.LabelStyle(AssetsHelper.pluto23Font, AssetsHelper.finishTextColor));
		// Each text line is centred on the scaled x 200 by subtracting half its preferred width.
		levelCompletedLabel.setPosition(ScreenHelper.mulInt(200) - levelCompletedLabel.getPrefWidth() / 2, ScreenHelper.mulInt(55));

		Label fruitsSavedLabel = new Label("fruits saved:", new Label.LabelStyle(AssetsHelper.pluto19Font, AssetsHelper.finishTextColor));
		fruitsSavedLabel.setPosition(ScreenHelper.mulInt(200) - fruitsSavedLabel.getPrefWidth() / 2, ScreenHelper.mulInt(10));

		Label fruitsLabel = new Label(fruitsSaved + " / " + fruitsAmount, new Label.LabelStyle(AssetsHelper.pluto19Font, AssetsHelper.finishTextColor));
		fruitsLabel.setPosition(ScreenHelper.mulInt(200) - fruitsLabel.getPrefWidth() / 2, ScreenHelper.mulInt(-15));

		Label coinsEarnedLabel = new Label("coins earned:", new Label.LabelStyle(AssetsHelper.pluto19Font, AssetsHelper.finishTextColor));
		coinsEarnedLabel.setPosition(ScreenHelper.mulInt(200) - coinsEarnedLabel.getPrefWidth() / 2, ScreenHelper.mulInt(-50));

		// Each unit of starsDiff adds 10000 coins on top of coinsEarned, printed with US grouping:
		// starsDiff 1 and 250 coins show 10,250.
		Label coinsLabel = new Label(NumberFormat.getNumberInstance(Locale.US).format(starsDiff * 10000 + coinsEarned), new Label.LabelStyle(AssetsHelper.pluto19Font, AssetsHelper.finishTextColor));
		coinsLabel.setPosition(ScreenHelper.mulInt(200) - coinsLabel.getPrefWidth() / 2, ScreenHelper.mulInt(-75));

		Image star1 = new Image(starsAmount > 0 ? AssetsHelper.starBigTexture : AssetsHelper.starInactiveBigTexture);
		// The origin sits at the texture's centre so the scale animation grows the star from its
		// middle. The active texture's size is used for both variants.
		star1.setOrigin(AssetsHelper.starBigTexture.getRegionWidth() / 2, AssetsHelper.starBigTexture.getRegionHeight() / 2);
		star1.setPosition(ScreenHelper.mulInt(120), ScreenHelper.mulInt(100));

		Image star2 = new Image(starsAmount > 1 ? AssetsHelper.starBigTexture : AssetsHelper.starInactiveBigTexture);
		star2.setOrigin(AssetsHelper.starBigTexture.getRegionWidth() / 2, AssetsHelper.starBigTexture.getRegionHeight() / 2);
		// The middle star sits 10 scaled units higher than the outer two.
		star2.setPosition(ScreenHelper.mulInt(175), ScreenHelper.mulInt(110));

		Image star3 = new Image(starsAmount > 2 ? AssetsHelper.starBigTexture : AssetsHelper.starInactiveBigTexture);
		star3.setOrigin(AssetsHelper.starBigTexture.getRegionWidth() / 2, AssetsHelper.starBigTexture.getRegionHeight() / 2);
		star3.setPosition(ScreenHelper.mulInt(230), ScreenHelper.mulInt(100));

		Image diamond = new Image(AssetsHelper.diamondMediumTexture);
		diamond.setOrigin(AssetsHelper.diamondMediumTexture.getRegionWidth() / 2, AssetsHelper.diamondMediumTexture.getRegionHeight() / 2);
		diamond.rotate(10);
		diamond.setPosition(ScreenHelper.mulInt(80), ScreenHelper.mulInt(-20));



		// Everything starts invisible; the actions added below reveal it.
		levelCompletedLabel.getColor().a = 0f;
		fruitsSavedLabel.getColor().a = 0f;
		fruitsLabel.getColor().a = 0f;
		coinsEarnedLabel.getColor().a = 0f;
		coinsLabel.getColor().a = 0f;
		
		star1.setScale(0f);
		star2.setScale(0f);
		star3.setScale(0f);
		diamond.setScale(0f);
		

		levelCompletedLabel.addAction(Actions.sequence(Actions.delay(1f), Actions.fadeIn(0.8f, Interpolation.circleIn)));
		fruitsSavedLabel.addAction(Actions.fadeIn(0.8f, Interpolation.circleIn));
		fruitsLabel.addAction(Actions.fadeIn(0.8f, Interpolation.circleIn));
		coinsEarnedLabel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(0.8f, Interpolation.circleIn)));
		coinsLabel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(0.8f, Interpolation.circleIn)));
		
		star1.addAction(Actions.sequence(Actions.delay(1.4f), Actions.scaleTo(1f, 1f, 0.8f, Interpolation.bounceOut)));
		star2.addAction(Actions.sequence(Actions.delay(1.5f), Actions.scaleTo(1f, 1f, 0.8f, Interpolation.bounceOut)));
		star3.addAction(Actions.sequence(Actions.delay(1.6f), Actions.scaleTo(1f, 1f, 0.8f, Interpolation.bounceOut)));
		// The diamond appears only with three stars and a positive starsDiff. Otherwise it gets no
		// action and stays at scale zero, invisible.
		if (starsAmount == 3 && starsDiff > 0)
		{
			diamond.addAction(Actions.sequence(Actions.delay(2.4f), Actions.scaleTo(1f, 1f, 0.8f, Interpolation.bounceOut)));
		}
		

		addActor(levelCompletedLabel);
		addActor(fruitsSavedLabel);
		addActor(fruitsLabel);
		addActor(coinsEarnedLabel);
		addActor(coinsLabel);

		addActor(star1);
		addActor(star2);
		addActor(star3);
		addActor(diamond);

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
	}

}
