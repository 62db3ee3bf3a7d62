/*
 * Builds the cart-building workshop overlay: an invisible full-screen touch surface that places
 * wheels or bodies on the cart, a sliding left bar with exit, four save slots and a unique-items
 * counter, and a right column of tool buttons. The tool buttons and the two fading item pickers
 * write currCategoryId and currItemId, and the touch surface reads them to decide which part to
 * add and whether any stock remains. Picking a part turns on touches for the surface and turns
 * them off for the cart, and cut does the reverse, so only one of the two takes input at a time.
 * The whole group is drawn at half scale, so touch positions are halved before they reach the
 * cart.
 */
package com.garvedor.carryoverthehill.actors;

import static com.garvedor.carryoverthehill.helpers.ScreenHelper.MAX_SCREEN_HEIGHT;
import static com.garvedor.carryoverthehill.helpers.ScreenHelper.MAX_SCREEN_WIDTH;
import static com.garvedor.carryoverthehill.helpers.ScreenHelper.MIN_SCREEN_HEIGHT;
import static com.garvedor.carryoverthehill.helpers.ScreenHelper.MIN_SCREEN_WIDTH;
import static com.garvedor.carryoverthehill.helpers.ScreenHelper.mul;
import static com.garvedor.carryoverthehill.helpers.ScreenHelper.mulInt;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.actors.menu.ButtonC;
import com.garvedor.carryoverthehill.actors.popups.SavePopup;
import com.garvedor.carryoverthehill.actors.popups.UniqueItemsPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;

public class WorkshopPanel extends Group {

	private WorkshopPanelListener listener;

	/**
	 * Has one slot per texture. Slots for items whose stored level is -1 stay null, so loops over
	 * these arrays must check for null.
	 */
	private WorkshopItem[] wheelsItems = new WorkshopItem[AssetsHelper.wheelTexture.length];
	private WorkshopItem[] bodiesItems = new WorkshopItem[AssetsHelper.bodyRepresTexture.length];

	/**
	 * Starts true to match leftGroup's starting on-screen position. Only collapse and expand
	 * change it.
	 */
	private boolean isExpanded = true;

	private final Cart cart;
	private final float cameraHeight;
	private final Group leftGroup;
	private final Image leftBg;
	private final Group leftGroupWrapper;
	private final WorkshopButton uniqueItemsButton;
	private final Group rightGroup;
	private final Group wheelsSelectionGroup;
	private final Group bodiesSelectionGroup;

	private final WorkshopItem wheelButton;
	private final WorkshopItem bodyButton;
	private final WorkshopButton cutButton;

	/**
	 * Category 0 is wheels and 1 is bodies. The touch surface reads these values to choose what to
	 * add and to check stock and unique-item cost.
	 */
	private int currCategoryId;
	private int currItemId;

	public WorkshopPanel(final Cart cart, int level, int roadId, float cameraHeight) {
		this.cart = cart;
		this.cameraHeight = cameraHeight;

		// An Image with no drawable draws nothing. Its size and position centre it on the panel's
		// origin, and because it is added first it catches every tap that misses a button.
		final Image buildBgImage = new Image();
		buildBgImage.setSize(mulInt(MIN_SCREEN_WIDTH), mulInt(MIN_SCREEN_HEIGHT));
		buildBgImage.setPosition(mulInt(-MIN_SCREEN_WIDTH / 2), mulInt(-MIN_SCREEN_HEIGHT / 2));
		buildBgImage.setOrigin(mulInt(MIN_SCREEN_WIDTH / 2), mulInt(MIN_SCREEN_HEIGHT / 2));

		buildBgImage.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (isExpanded)
					collapse();

				hideSelections();

				// Placement is refused when the item needs more unique items than the player owns,
				// and the popup is shown instead. Returning false also means no drag follows.
				if (cart.getUniqueItemIdsAmount(currCategoryId, currItemId) > PreferencesHelper.getUniqueItems()) {
					UniqueItemsPopup uniqueItemsPopup = new UniqueItemsPopup();
					addActor(uniqueItemsPopup);
					return false;
				}

				// Stock is the start amount plus the upgrade bonus for the current level, and
				// level 0 adds nothing. For example, a start amount of 3 at level 2 with
				// itemUpgradeAmount[..][1] = 2 gives 5. If the cart already holds 5, the tap is
				// ignored.
				final int itemLvl = PreferencesHelper.getItemLvl(currCategoryId, currItemId);
				int availableAmount = Configs.itemStartAmount[currCategoryId][currItemId]
						+ (itemLvl > 0 ? Configs.itemUpgradeAmount[currCategoryId][currItemId][itemLvl - 1] : 0);

				if (availableAmount - cart.getItemAmount(currCategoryId, currItemId) == 0)
					return false;

				// Subtracting half the image size makes the panel centre the origin, and
				// multiplying by 0.5 matches the panel's 0.5 scale. For example, a tap 100 units
				// right of the centre becomes x = 50.
				x = (x - mulInt(MIN_SCREEN_WIDTH / 2)) * 0.5f;
				y = (y - mulInt(MIN_SCREEN_HEIGHT / 2)) * 0.5f;
				// Taps outside the horizontal band from -190 to 154 scaled units place nothing.
				if (x > mulInt(154) || x < mulInt(-190))
					return false;

				// Any category other than 0 or 1 adds nothing here, but the handler still returns
				// true.
				if (currCategoryId == 0)
					cart.addNewWheel(x, y, currItemId);
				else if (currCategoryId == 1)
					cart.addNewBody(x, y, currItemId);

				// Returning true claims the touch, so this listener receives touchDragged for the
				// same pointer.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Uses the same transform as touchDown. Any category other than 0 moves the end
				// point of the last body.
				x = (x - mulInt(MIN_SCREEN_WIDTH / 2)) * 0.5f;
				y = (y - mulInt(MIN_SCREEN_HEIGHT / 2)) * 0.5f;
				if (currCategoryId == 0)
					cart.updateEndPointToLastWheel(x, y);
				else
					cart.updateEndPointToLastBody(x, y);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});

		// Anchored at the bottom-left of the largest screen. collapse slides it a further 75
		// scaled units left, and expand slides it back here.
		leftGroup = new Group();
		leftGroup.setPosition(-mulInt(MAX_SCREEN_WIDTH / 2), -mulInt(MAX_SCREEN_HEIGHT / 2));

		leftBg = new Image(AssetsHelper.buildingLeftBarTexture);

		leftGroupWrapper = new Group();
		// This wrapper holds the arrow toggle. Its rotation is 90 when expanded and -90 when
		// collapsed, which flips the arrow's direction.
		leftGroupWrapper.setPosition(mulInt(112), mulInt(MAX_SCREEN_HEIGHT / 2) + AssetsHelper.arrowTexture.getRegionHeight());
		leftGroupWrapper.setRotation(90);

		ImageButton topGroupButton = new ImageButton(new TextureRegionDrawable(AssetsHelper.arrowTexture));
		// The button is twice the arrow region in size. Its origin is at its centre and its
		// position is minus that origin, so it sits centred on the wrapper's origin and turns in
		// place when the wrapper rotates.
		topGroupButton.setSize(AssetsHelper.arrowTexture.getRegionWidth() * 2, AssetsHelper.arrowTexture.getRegionHeight() * 2);
		topGroupButton.setOrigin(AssetsHelper.arrowTexture.getRegionWidth(), AssetsHelper.arrowTexture.getRegionHeight());
		topGroupButton.setPosition(-topGroupButton.getOriginX(), -topGroupButton.getOriginY());
		topGroupButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsHelper.playSound(AssetsHelper.clickSound);
				hideSelections();
				if (isExpanded)
					collapse();
				else
					expand();
			}
		});

		leftGroupWrapper.addActor(topGroupButton);

		leftGroup.addActor(leftBg);
		leftGroup.addActor(leftGroupWrapper);

		ButtonC exitButton = new ButtonC(new TextureRegionDrawable(AssetsHelper.exitWorkshopButtonTexture));
		exitButton.setPosition(mulInt(30), mulInt(64));
		exitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsHelper.playSound(AssetsHelper.clickSound);
				if (listener != null)
					listener.onExitClick();
			}
		});
		leftGroup.addActor(exitButton);

		// Adds four save slots stacked 79 units apart from y = 143. Each slot's popup gets the
		// slot index and the cart.
		for (int i = 0; i < 4; i++) {
			final int index = i;
			WorkshopSaveButton saveButton = new WorkshopSaveButton(i);
			saveButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					AssetsHelper.playSound(AssetsHelper.clickSound);
					hideSelections();
					SavePopup savePopup = new SavePopup(index, cart);
					addActor(savePopup);
				}
			});
			saveButton.setPosition(mulInt(30), mulInt(143 + 79 * i));
			leftGroup.addActor(saveButton);
		}

		// This is only the starting label; draw refreshes it every frame.
		uniqueItemsButton = new WorkshopButton("" + PreferencesHelper.getUniqueItems(), "items");
		uniqueItemsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsHelper.playSound(AssetsHelper.clickSound);
				hideSelections();
				UniqueItemsPopup uniqueItemsPopup = new UniqueItemsPopup();
				addActor(uniqueItemsPopup);
			}
		});
		uniqueItemsButton.setPosition(mulInt(30), mulInt(459));
		leftGroup.addActor(uniqueItemsButton);

		rightGroup = new Group();
		// The right column sits 70 units in from the right edge of the smallest screen.
		rightGroup.setPosition((mulInt(MIN_SCREEN_WIDTH / 2 - 70)), -mulInt(MIN_SCREEN_HEIGHT / 2));

		ButtonC playButton = new ButtonC(new TextureRegionDrawable(AssetsHelper.playWorkshopButtonTexture));
		playButton.setPosition(mulInt(0), mulInt(399));
		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsHelper.playSound(AssetsHelper.clickSound);
				hideSelections();
				if (listener != null)
					listener.onPlayClick();
			}
		});
		rightGroup.addActor(playButton);

		wheelsSelectionGroup = new Group();
		wheelsSelectionGroup.addActor(new Image(AssetsHelper.workshopSelectionBgTexture));
		// Both pickers start invisible and untouchable. The open methods fade them in, and
		// hideSelections fades them out.
		wheelsSelectionGroup.setTouchable(Touchable.disabled);
		wheelsSelectionGroup.getColor().a = 0;

		Table wheelsTable = new Table();
		for (int i = 0; i < wheelsItems.length; i++) {
			// Items at level -1 are skipped entirely, so the table has no gap and the array slot
			// stays null.
			if (PreferencesHelper.getItemLvl(0, i) != -1) {
				final int index = i;
				wheelsItems[i] = new WorkshopItem(cart, 0, i);
				wheelsItems[i].addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						AssetsHelper.playSound(AssetsHelper.clickSound);
						// Choosing a picker item clears every highlight, then highlights this item
						// and the wheel button. It makes this item current, switches to placement
						// mode and collapses the left bar.
						resetSelection();
						hideSelections();
						wheelsItems[index].setSelected(true);
						wheelButton.setItemId(index);
						wheelButton.setSelected(true);
						currCategoryId = 0;
						currItemId = index;
						buildBgImage.setTouchable(Touchable.enabled);
						cart.setTouchable(Touchable.disabled);
						collapse();
					}
				});
				// Neighbours get 2 units of padding on each side. Index 0 gets no left padding and
				// the last index gets no right padding.
				wheelsTable.add(wheelsItems[i]).padRight(i < wheelsItems.length - 1 ? mulInt(2) : 0).padLeft(i > 0 ? mulInt(2) : 0);
			}
		}
		ScrollPane wheelsScrollPane = new ScrollPane(wheelsTable);
		wheelsScrollPane.setSize(mulInt(280), AssetsHelper.workshopButtonBgTexture.getRegionHeight());
		// The picker scrolls horizontally only; vertical scrolling is disabled.
		wheelsScrollPane.setScrollingDisabled(false, true);
		wheelsScrollPane.setPosition(mul(26), mul(1));
		wheelsSelectionGroup.addActor(wheelsScrollPane);

		wheelsSelectionGroup.setPosition(mulInt(-340), mulInt(318));
		rightGroup.addActor(wheelsSelectionGroup);

		bodiesSelectionGroup = new Group();
		bodiesSelectionGroup.addActor(new Image(AssetsHelper.workshopSelectionBgTexture));
		bodiesSelectionGroup.setTouchable(Touchable.disabled);
		bodiesSelectionGroup.getColor().a = 0;

		Table bodiesTable = new Table();
		for (int i = 0; i < bodiesItems.length; i++) {
			if (PreferencesHelper.getItemLvl(1, i) != -1) {
				final int index = i;
				bodiesItems[i] = new WorkshopItem(cart, 1, i);
				bodiesItems[i].addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						AssetsHelper.playSound(AssetsHelper.clickSound);
						resetSelection();
						hideSelections();
						bodiesItems[index].setSelected(true);
						bodyButton.setItemId(index);
						bodyButton.setSelected(true);
						currCategoryId = 1;
						currItemId = index;
						buildBgImage.setTouchable(Touchable.enabled);
						cart.setTouchable(Touchable.disabled);
						collapse();
					}
				});
				bodiesTable.add(bodiesItems[i]).padRight(i < bodiesItems.length - 1 ? mulInt(2) : 0).padLeft(i > 0 ? mulInt(2) : 0);
			}
		}
		ScrollPane bodiesScrollPane = new ScrollPane(bodiesTable);
		bodiesScrollPane.setSize(mulInt(280), AssetsHelper.workshopButtonBgTexture.getRegionHeight());
		bodiesScrollPane.setScrollingDisabled(false, true);
		bodiesScrollPane.setPosition(mul(26), mul(1));
		bodiesSelectionGroup.addActor(bodiesScrollPane);

		bodiesSelectionGroup.setPosition(mulInt(-340), mulInt(239));
		rightGroup.addActor(bodiesSelectionGroup);

		// Shows the current wheel, starting with item 0. Picker clicks change it through
		// setItemId.
		wheelButton = new WorkshopItem(cart, 0, 0);
		wheelButton.setPosition(mulInt(0), mulInt(320));
		wheelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsHelper.playSound(AssetsHelper.clickSound);
				hideSelections();
				// Clicking while already selected opens the picker. Otherwise the click makes the
				// shown wheel the active part and enters placement mode. hideSelections runs
				// first, but openWheelSelections clears that fade-out before fading in.
				if (wheelButton.isSelected()) {
					openWheelSelections();
				} else {
					currCategoryId = 0;
					currItemId = wheelButton.getItemId();
					buildBgImage.setTouchable(Touchable.enabled);
					cart.setTouchable(Touchable.disabled);
					collapse();
				}
				resetSelection();
				wheelButton.setSelected(true);
				// Also highlights the picker entry for the current item, so the picker and the
				// button stay in step.
				wheelsItems[currItemId].setSelected(true);

			}
		});
		rightGroup.addActor(wheelButton);

		bodyButton = new WorkshopItem(cart, 1, 0);
		bodyButton.setPosition(mulInt(0), mulInt(241));
		bodyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsHelper.playSound(AssetsHelper.clickSound);
				hideSelections();
				// Follows the same two-click pattern as the wheel button, but for bodies and
				// category 1.
				if (bodyButton.isSelected()) {
					openBodiesSelections();
				} else {
					currCategoryId = 1;
					currItemId = bodyButton.getItemId();
					buildBgImage.setTouchable(Touchable.enabled);
					cart.setTouchable(Touchable.disabled);
					collapse();
				}
				resetSelection();
				bodyButton.setSelected(true);
				bodiesItems[currItemId].setSelected(true);
			}
		});
		rightGroup.addActor(bodyButton);

		// Cut mode stops the background from taking touches and lets the cart receive them, so
		// parts are no longer placed.
		cutButton = new WorkshopButton(AssetsHelper.cutButtonTexture, "cut");
		cutButton.setPosition(mulInt(0), mulInt(162));
		cutButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsHelper.playSound(AssetsHelper.clickSound);
				hideSelections();
				resetSelection();
				cutButton.setSelected(true);
				buildBgImage.setTouchable(Touchable.disabled);
				cart.setTouchable(Touchable.enabled);
				collapse();
			}
		});
		rightGroup.addActor(cutButton);

		WorkshopButton undoButton = new WorkshopButton(AssetsHelper.undoButtonTexture, "undo");
		undoButton.setPosition(mulInt(0), mulInt(83));
		undoButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsHelper.playSound(AssetsHelper.clickSound);
				hideSelections();
				// Only removes the most recent part. The trash button below clears the whole cart.
				cart.removeLastPart();
			}
		});
		rightGroup.addActor(undoButton);

		WorkshopButton trashButton = new WorkshopButton(AssetsHelper.trashButtonTexture, "remove");
		trashButton.setPosition(mulInt(0), mulInt(4));
		trashButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsHelper.playSound(AssetsHelper.clickSound);
				hideSelections();
				cart.clear();
			}
		});
		rightGroup.addActor(trashButton);

		// The order sets draw and hit order: the background goes first, so both bars sit above it
		// and get touches first.
		addActor(buildBgImage);
		addActor(leftGroup);
		addActor(rightGroup);

		// Initial state: nothing highlighted, wheel 0 current and placement mode on.
		resetSelection();

		cutButton.setSelected(false);
		currCategoryId = 0;
		currItemId = 0;
		buildBgImage.setTouchable(Touchable.enabled);
		cart.setTouchable(Touchable.disabled);

		// Halves the whole panel; the touch handlers undo this with their 0.5 factor.
		setScale(0.5f);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		uniqueItemsButton.setButtonText("" + PreferencesHelper.getUniqueItems());
		super.draw(batch, parentAlpha);
	}

	private void resetSelection() {
		for (int i = 0; i < wheelsItems.length; i++) {
			if (wheelsItems[i] != null)
				wheelsItems[i].setSelected(false);
		}
		for (int i = 0; i < bodiesItems.length; i++) {
			if (bodiesItems[i] != null)
				bodiesItems[i].setSelected(false);
		}
		cutButton.setSelected(false);
		bodyButton.setSelected(false);
		wheelButton.setSelected(false);
	}

	/**
	 * Clearing actions first stops a slide that is still running, so a quick toggle starts again
	 * from the current position. Background touches are turned off while the bar is hidden.
	 */
	public void collapse() {
		leftBg.setTouchable(Touchable.disabled);
		leftGroup.clearActions();
		leftGroupWrapper.setRotation(-90);
		leftGroup.addAction(Actions.moveTo(-mulInt(MAX_SCREEN_WIDTH / 2) - mulInt(75), -mulInt(MAX_SCREEN_HEIGHT / 2), 0.3f, Interpolation.circle));
		isExpanded = false;
	}

	/**
	 * Does the reverse of collapse: turns background touches back on, points the arrow the other
	 * way and slides back to the anchor in 0.3 s.
	 */
	public void expand() {
		leftBg.setTouchable(Touchable.enabled);
		leftGroup.clearActions();
		leftGroupWrapper.setRotation(90);
		leftGroup.addAction(Actions.moveTo(-mulInt(MAX_SCREEN_WIDTH / 2), -mulInt(MAX_SCREEN_HEIGHT / 2), 0.3f, Interpolation.circle));
		isExpanded = true;
	}

	/**
	 * Keeps a single listener, so a later call replaces the earlier one. It overloads scene2d's
	 * addListener by parameter type and does not register a scene2d event listener.
	 */
	public void addListener(WorkshopPanelListener listener) {
		this.listener = listener;
	}

	/**
	 * Touch is turned off at once, so a picker that is fading out can't be tapped. Clearing
	 * actions first stops a running fade-in from competing with the fade-out.
	 */
	public void hideSelections() {
		wheelsSelectionGroup.clearActions();
		wheelsSelectionGroup.setTouchable(Touchable.disabled);
		wheelsSelectionGroup.addAction(Actions.fadeOut(0.3f, Interpolation.circle));
		bodiesSelectionGroup.clearActions();
		bodiesSelectionGroup.setTouchable(Touchable.disabled);
		bodiesSelectionGroup.addAction(Actions.fadeOut(0.3f, Interpolation.circle));
	}

	/**
	 * Touch is turned on immediately, before the 0.3 s fade-in finishes.
	 */
	public void openWheelSelections() {
		wheelsSelectionGroup.clearActions();
		wheelsSelectionGroup.setTouchable(Touchable.enabled);
		wheelsSelectionGroup.addAction(Actions.fadeIn(0.3f, Interpolation.circle));
	}

	public void openBodiesSelections() {
		bodiesSelectionGroup.clearActions();
		bodiesSelectionGroup.setTouchable(Touchable.enabled);
		bodiesSelectionGroup.addAction(Actions.fadeIn(0.3f, Interpolation.circle));
	}

	/**
	 * Callbacks for the exit and play buttons. The panel checks the listener for null before each
	 * call.
	 */
	public interface WorkshopPanelListener {
		public abstract void onExitClick();

		public abstract void onPlayClick();
	}
}
