/*
 * Builds a ladder of interest rungs for a currency pair. It reads pair and per-currency config,
 * takes a laddered price from the calculated price cache, and widens that price to the minimum
 * spread if needed. It then asks the limit calculator for each side's amount and status. The
 * nested rung calculator splits those amounts into rungs whose rates step further from the price
 * on each deeper rung, and the statuses set per-side tradability and any PROTECTED first-rung
 * override. The ladder map and price cache are built once in the constructor and shared by every
 * call.
 */
package com.db.reflex.interestapi.pricing;

import com.db.reflex.cache.ArmCache;
import com.db.reflex.cache.CrossDependenciesCache;
import com.db.reflex.cache.SpotAdminConfigCache;
import com.db.reflex.cache.SpotRateCache;
import com.db.reflex.crosscalculator.CalculatedPrice;
import com.db.reflex.crosscalculator.CalculatedPriceCache;
import com.db.reflex.crosscalculator.CalculatedPriceCacheImpl;
import com.db.reflex.damping.DampedSpotRateCache;
import com.db.reflex.damping.DampedSpotRateCalculator;
import com.db.reflex.interestapi.InterestConfigCache;
import com.db.reflex.interestapi.InterestRung;
import com.db.reflex.interestapi.limits.InterestLimitCalculator;
import com.db.reflex.interestapi.limits.Limits;
import com.db.reflex.messages.config.CcyConfig;
import com.db.reflex.messages.interestapi.InterestCcyLimitsConfig;
import com.db.reflex.messages.interestapi.InterestCcyPairConfig;
import com.db.reflex.messages.rates.OddPipAwarePrice;
import com.db.reflex.rounder.Rounder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InterestPricer {

	private static final String LADDER_NAME = "Ladder1";

	private InterestConfigCache interestConfigCache;
	private SpotAdminConfigCache ccyConfigCache;
	private ArmCache armCache;
	private InterestLimitCalculator limitsProvider;

	/**
	 * Filled once in the constructor from the currency set of the spot config cache, mapping every
	 * such pair to LADDER_NAME; passed to each laddered price lookup.
	 */
	private Map ladderMap;

	private CalculatedPriceCache calculatedPriceCache;
	private SpotRateCache spotCache;

	/**
	 * Amount passed with the left currency when asking a calculated price for its laddered price.
	 */
	private static final int AMOUNT = 1;
	
	public InterestPricer(InterestConfigCache interestConfigCache,
						  SpotAdminConfigCache spotConfigCache, 
												 SpotRateCache spotCache,
												 ArmCache armCache,
												 DampedSpotRateCache dampedSpotRateCache,
												 DampedSpotRateCalculator dampedSpotRateCalculator,
												 Map interpTicksMap) {
		this.interestConfigCache = interestConfigCache;
		this.ccyConfigCache = spotConfigCache;
		this.armCache = armCache;
		this.spotCache = spotCache;
		// Uses the same config and ARM caches as this class.
		limitsProvider = new InterestLimitCalculator(interestConfigCache, spotConfigCache, armCache);
		initLadderMap();
		
		CrossDependenciesCache crossDependenciesCache = null;
		// A failure building the cross dependencies is rethrown unchecked, so construction fails
		// instead of handing a null dependency cache to the price cache.
		try {
			crossDependenciesCache = new CrossDependenciesCache(spotConfigCache, true);
		}
		catch (Exception e) {
			throw new RuntimeException("Exception while building cross dependencies", e);
		}
		
		calculatedPriceCache = new CalculatedPriceCacheImpl(spotConfigCache,
															armCache,
															spotCache,
															crossDependenciesCache,
															dampedSpotRateCache,
															dampedSpotRateCalculator,
															false,
															interpTicksMap);
	}

	private void initLadderMap() {
		ladderMap = new HashMap();
		// Use INTEREST specific ladder
		Set ccyPairs = ccyConfigCache.getCurrencies();
		for (Iterator iter = ccyPairs.iterator(); iter.hasNext();) {
			String ccyPair = (String)iter.next();
			ladderMap.put(ccyPair, LADDER_NAME);
		}
	}

	/**
	 * Recentres the price on its mid with a spread of exactly spreadAdjust before rounding, e.g.
	 * bid 1.1000 and ask 1.1002 with spreadAdjust 0.0004 give mid 1.1001, bid 1.0999 and ask
	 * 1.1003.
	 */
	private void adjustSpread(String ccyPair, OddPipAwarePrice ladderedPrice, double spreadAdjust) {
		CcyConfig ccyConfig = ccyConfigCache.getCcyConfig(ccyPair);

		double ladderedMid = (ladderedPrice.getBid() + ladderedPrice.getAsk()) / 2.0;
		ladderedPrice.setBid(ladderedMid - spreadAdjust / 2);
		ladderedPrice.setAsk(ladderedMid + spreadAdjust / 2);
		int oddPip = 0;
		// For non-calculated pairs take the odd pip from the price's placement (inverted);
		// otherwise fall back to the ARM odd pip setting
		if (!ccyConfig.isCalculated()) {
			if (ladderedPrice.getOddPipPlacement() == -1)
				oddPip = 1;
			else if (ladderedPrice.getOddPipPlacement() == 1)
				oddPip = -1;
		}
		// Reached with 0 when the pair is calculated or its placement is neither -1 nor 1.
		if (oddPip == 0)
			oddPip = armCache.getOddPip(ccyPair);
		int roundDirection = Rounder.getRoundDirection(oddPip, 0);
		// Rounding to the pair's rounding ticks can move the spread slightly off the target set
		// above.
		Rounder.round(ladderedPrice, ccyConfig.getRoundingTicks(), roundDirection);
	}

	/**
	 * Expects a six-character pair, the left currency in the first three characters and the right
	 * in the next three. Returns an empty array when no calculated or laddered price exists.
	 */
	public InterestRung[] priceInterestRungs(String ccyPair,
								 			 String ccyPairCategoryName,
								 			 String leftCcyCategoryName,
								 			 String rightCcyCategoryName) {
		InterestCcyPairConfig interestCcyPairConfig = interestConfigCache.getCcyPairConfig(ccyPairCategoryName, ccyPair);
		InterestCcyLimitsConfig leftCcyLimitsConfig = interestConfigCache.getCcyLimitsConfig(leftCcyCategoryName, ccyPair.substring(0, 3));
		InterestCcyLimitsConfig rightCcyLimitsConfig = interestConfigCache.getCcyLimitsConfig(rightCcyCategoryName, ccyPair.substring(3, 6));
		CcyConfig ccyConfig = ccyConfigCache.getCcyConfig(ccyPair);

		CalculatedPrice calculatedPrice = calculatedPriceCache.getPrice(ccyPair);
		if (calculatedPrice == null)
			return new InterestRung[0];

		OddPipAwarePrice ladderedPrice = calculatedPrice.getPrice(ccyPair.substring(0, 3), AMOUNT, ladderMap);
		if (ladderedPrice == null)
			return new InterestRung[0];
		// Widen the laddered price to the configured minimum spread if it is narrower
		double ladderedPriceSpread = ladderedPrice.getAsk() - ladderedPrice.getBid();
		// Minimum spread in price units, e.g. ticksize 0.0001 and min spread 3 give 0.0003; a
		// spread of 0.0002 then gives an adjustment of 0.0001 and is widened.
		double minSpread = ccyConfig.getTicksize() * interestCcyPairConfig.getMinSpread();
		double spreadAdjust = minSpread - ladderedPriceSpread;
		// With positive rounding ticks this is the same as spreadAdjust > 0. The full minimum
		// spread is passed, not the difference.
		if (spreadAdjust / ccyConfig.getRoundingTicks() > 0.0)
			adjustSpread(ccyPair, ladderedPrice, minSpread);

		// Pair-wide flag: any untradable source makes every rung untradable on both sides.
		boolean tradable = ladderedPrice.isTradeable() && interestCcyPairConfig.isTradable()
													   && leftCcyLimitsConfig.isTradeable()
													   && rightCcyLimitsConfig.isTradeable();

		Limits limits = limitsProvider.getLimits(ccyPair,
												 ccyPairCategoryName,
												 leftCcyCategoryName,
												 rightCcyCategoryName,
												 ladderedPrice.getBid(),
												 ladderedPrice.getAsk());

		// A side in BACKSTOP_BREACH starts out on its last rung
		RungCalculator rungCalculator = new RungCalculator(interestCcyPairConfig,
														   limits.getBidAmount(),
														   limits.getAskAmount(),
														   limits.getBidStatus() == Limits.BACKSTOP_BREACH,
													       limits.getAskStatus() == Limits.BACKSTOP_BREACH);

		List rungs = new ArrayList();
		// If both sides are in BACKSTOP_BREACH, no rungs are built and an empty array is returned.
		while (!rungCalculator.isLastRung()) {
			rungCalculator.nextRung();

			// Zero-based index of the rung just filled, since nextRung increments its counter
			// after filling.
			int rungNumber = rungCalculator.getRungNumber() - 1;

			InterestRung rung = new InterestRung();
			rung.setBidLimit(rungCalculator.getBidAmount());
			// Each rung moves stepPips ticks further out, e.g. bid 1.1000, ticksize 0.0001, step
			// 2, index 2 gives 1.0996.
			rung.setBidRate(ladderedPrice.getBid() - ccyConfig.getTicksize() * interestCcyPairConfig.getStepPips() * rungNumber);
			rung.setAskLimit(rungCalculator.getAskAmount());
			rung.setAskRate(ladderedPrice.getAsk() + ccyConfig.getTicksize() * interestCcyPairConfig.getStepPips() * rungNumber);

			// On the first rung, a side is tradable unless it is in BACKSTOP_BREACH. Deeper rungs
			// are tradable only when it is NORMAL.
			boolean bidTradable = rungNumber == 0 ? limits.getBidStatus() != Limits.BACKSTOP_BREACH : limits.getBidStatus() == Limits.NORMAL;
			boolean askTradable = rungNumber == 0 ? limits.getAskStatus() != Limits.BACKSTOP_BREACH : limits.getAskStatus() == Limits.NORMAL;

			rung.setBidTradable(tradable && bidTradable);
			rung.setAskTradable(tradable && askTradable);

			rungs.add(rung);
		}

		InterestRung[] ret = (InterestRung[])rungs.toArray(new InterestRung[0]);

		// A PROTECTED side overrides the first rung's amount and rate
		if (limits.getBidStatus() == Limits.PROTECTED) {
			ret[0].setBidLimit(limits.getBidAmount());
			ret[0].setBidRate(ladderedPrice.getBid() + limits.getBidOffset() * ccyConfig.getTicksize());
		}

		if (limits.getAskStatus() == Limits.PROTECTED) {
			ret[0].setAskLimit(limits.getAskAmount());
			ret[0].setAskRate(ladderedPrice.getAsk() + limits.getAskOffset() * ccyConfig.getTicksize());
		}

		return ret;
	}


	/**
	 * Splits each side's residual amount into rung amounts, advancing both sides together; a side
	 * that has finished reports 0 on every later rung until both have finished.
	 */
	private static class RungCalculator {

		private InterestCcyPairConfig config;

		private double residualAmountBid;
		private double residualAmountAsk;
		private int rungNumber;

		private boolean lastRungBid;
		private boolean lastRungAsk;

		private double bidAmount;
		private double askAmount;

		private RungCalculator(InterestCcyPairConfig config,
					   		   double residualAmountBid,
				       		   double residualAmountAsk,
				       		   boolean lastRungBid,
				       		   boolean lastRungAsk) {
			this.config = config;
			this.residualAmountBid = residualAmountBid;
			this.residualAmountAsk = residualAmountAsk;
			this.rungNumber = 0;
			this.lastRungBid = lastRungBid;
			this.lastRungAsk = lastRungAsk;
		}

		/**
		 * Floors to a multiple of the rounding amount, e.g. 2.7M with a 1M rounding amount gives
		 * 2M.
		 */
		private double round(double amount) {
			return Math.floor(amount / config.getRoundingAmount())
					* config.getRoundingAmount();
		}

		public void nextRung() {

			// Zeroed before the early return so a finished side reports 0, not its last amount.
			if (lastRungBid)
				bidAmount = 0.0;
			if (lastRungAsk)
				askAmount = 0.0;

			if (lastRungBid && lastRungAsk)
				return;

			// A rung takes at most the larger of the min amount and the override at this index, so
			// each override array needs an entry for every rung reached.
			double maxRungAmount = Math.max(config.getMinAmount(), config.getBidRungAmountOverrides()[rungNumber]);

			if (!lastRungBid) {
				// E.g. residual 5M with a 2M cap gives 2M, 2M, then 1M left, which ends the side
				// with round(1M).
				if (residualAmountBid > maxRungAmount) {
					bidAmount = maxRungAmount;
					residualAmountBid -= maxRungAmount;
				} else {
					// The final rung is never below the min amount, even when the residual is
					// smaller.
					bidAmount = Math.max(config.getMinAmount(), round(residualAmountBid));
					lastRungBid = true;
				}
			}

			maxRungAmount = Math.max(config.getMinAmount(), config.getAskRungAmountOverrides()[rungNumber]);

			if (!lastRungAsk) {
				if (residualAmountAsk > maxRungAmount) {
					askAmount = maxRungAmount;
					residualAmountAsk -= maxRungAmount;
				} else {
					askAmount = Math.max(config.getMinAmount(), round(residualAmountAsk));
					lastRungAsk = true;
				}
			}

			rungNumber++;
			// The max rung count ends both sides at once, whatever residual is left.
			if (rungNumber == config.getMaxRungCount()) {
				lastRungBid = true;
				lastRungAsk = true;
			}
		}

		public boolean isLastRung() {
			return lastRungBid && lastRungAsk;
		}

		public boolean isLastRungBid() {
			return lastRungBid;
		}

		public boolean isLastRungAsk() {
			return lastRungAsk;
		}

		public double getBidAmount() {
			return bidAmount;
		}

		public double getAskAmount() {
			return askAmount;
		}

		public int getRungNumber() {
			return rungNumber;
		}
	}

}
