package com.db.reflex.interestapi.limits;

import com.db.reflex.cache.ArmCache;
import com.db.reflex.cache.SpotAdminConfigCache;
import com.db.reflex.interestapi.InterestConfigCache;
import com.db.reflex.messages.config.ArmPosition;
import com.db.reflex.messages.config.CcyConfig;
import com.db.reflex.messages.interestapi.InterestCcyLimitsConfig;
import com.db.reflex.messages.interestapi.InterestCcyPairConfig;
import com.db.reflex.reflexIIutils.Utils;
import com.db.reflex.rounder.Rounder;

import org.apache.log4j.Logger;

public class InterestLimitCalculator {
    private static final Logger log = Utils.getLogger(InterestLimitCalculator.class);
    /**
     * Index i holds 10^-i, so a tick size of 4 selects 0.0001. Valid indexes are 0 to 10; any
     * other tick size throws ArrayIndexOutOfBoundsException in calculateProtection.
     */
    private static final double[] TICKS = { 1, 0.1, 0.01, 0.001, 0.0001, 0.00001, 0.000001, 0.0000001, 0.00000001, 0.000000001, 0.0000000001 };

    private InterestConfigCache interestConfigCache;
    private SpotAdminConfigCache spotConfigCache;
    private ArmCache armCache;

    public InterestLimitCalculator(InterestConfigCache interestConfigCache, SpotAdminConfigCache spotConfigCache, ArmCache armCache) {
        this.interestConfigCache = interestConfigCache;
        this.spotConfigCache = spotConfigCache;
        this.armCache = armCache;
    }

    public Limits getLimits(String ccyPair, String categoryName, String leftCcyCategoryName, String rightCcyCategoryName, double bidSpotRate, double askSpotRate) {
        // Mid rate, used to convert the right currency's lots. For example, bid 1.1000 and ask
        // 1.1002 give 1.1001.
        double spot = (askSpotRate + bidSpotRate) / 2;

        // The pair must be exactly six characters: the first three are the left currency and the
        // last three the right. Null or any other length throws.
        if (ccyPair != null && ccyPair.length() == 6) {
            String leftCcy = ccyPair.substring(0, 3);
            String rightCcy = ccyPair.substring(3, 6);

            ArmPosition leftPosition = armCache.getArmPosition(leftCcy);
            ArmPosition rightPosition = armCache.getArmPosition(rightCcy);

            if (leftPosition == null) {
                throw new RuntimeException("No arm position for " + leftCcy);
            }
            if (rightPosition == null) {
                throw new RuntimeException("No arm position for " + rightCcy);
            }

            // A fresh calculator is built on every call, so nothing carries over between calls. A
            // null config from either cache surfaces as a NullPointerException inside calculate().
            PairCalculator calculator = new PairCalculator(
                    ccyPair,
                    spot,
                    interestConfigCache.getCcyPairConfig(categoryName, ccyPair),
                    spotConfigCache.getCcyConfig(ccyPair),
                    leftPosition,
                    rightPosition,
                    interestConfigCache.getCcyLimitsConfig(leftCcyCategoryName, leftCcy),
                    interestConfigCache.getCcyLimitsConfig(rightCcyCategoryName, rightCcy)
            );

            calculator.calculate();
            return calculator.getLastCalculated();
        } else {
            throw new RuntimeException("Invalid ccy pair: " + ccyPair);
        }
    }

    /**
     * Calculator that has everything needed to calculate the limits of a currency pair
     */
    private static class PairCalculator {
        private final String ccyPair;
        private final InterestCcyPairConfig interestCcyPairConfig;
        private final CcyConfig ccyConfig;
        private double spot;
        private CurrencyCalculator left;
        private CurrencyCalculator right;
        private double pairBuyToZero;
        private double pairSellToZero;
        private Limits lastCalculated;

        private ArmPosition leftPosition;
        private ArmPosition rightPosition;
        private InterestCcyLimitsConfig leftLimitsConfig;
        private InterestCcyLimitsConfig rightLimitsConfig;

        private PairCalculator(String ccyPair, double spot, InterestCcyPairConfig ccyPairConfig, CcyConfig ccyConfig, ArmPosition leftArmPosition, ArmPosition rightArmPosition, InterestCcyLimitsConfig leftLimitsConfig, InterestCcyLimitsConfig rightLimitsConfig) {
            this.ccyPair = ccyPair;
            this.spot = spot;
            this.interestCcyPairConfig = ccyPairConfig;
            this.ccyConfig = ccyConfig;
            this.leftPosition = leftArmPosition;
            this.rightPosition = rightArmPosition;
            this.leftLimitsConfig = leftLimitsConfig;
            this.rightLimitsConfig = rightLimitsConfig;
        }

        /**
         * examineEachSide must run first, because setToZerosFromBasis and every check below read
         * left and right. Each side is decided in priority order: backstop breach, then
         * protection, then normal.
         */
        Limits calculate() {
            examineEachSide();
            setToZerosFromBasis();

            // With basis left, buying the pair buys the left currency, so the left's upper zones
            // govern the bid. Otherwise buying the pair sells the right currency, so the right's
            // lower zones govern it, and the same mirror applies to the ask.
            boolean basisLeft = interestCcyPairConfig.isBasisLeft();

            // find out if we need to apply protection
            boolean protectBuy = basisLeft ? left.isInUpperProtectionZone() : right.isInLowerProtectionZone();
            boolean protectSell = basisLeft ? left.isInLowerProtectionZone() : right.isInUpperProtectionZone();

            // find out if we have breached our backstop lots
            boolean backstopBuy = basisLeft ? left.isBeyondUpperBackstop() : right.isBeyondLowerBackstop();
            boolean backstopSell = basisLeft ? left.isBeyondLowerBackstop() : right.isBeyondUpperBackstop();

            // if we need to protect our buy (bid) side, find out by how much band we are into our protection threshold
            double bidProtectionBand = protectBuy ? (basisLeft ? left.upperProtection() : right.lowerProtection()) : 0;

            // if we need to protect our sell (ask) side, find out by how much band we are into our protection threshold
            double askProtectionBand = protectSell ? (basisLeft ? left.lowerProtection() : right.upperProtection()) : 0;

            // Offsets stay 0 unless a side is PROTECTED.
            lastCalculated = new Limits();

            // if we have breached our backstop, we offer 0
            if(backstopBuy) {
                lastCalculated.setBidAmount(0);
                lastCalculated.setBidStatus(Limits.BACKSTOP_BREACH);

                // if we need to apply protection, we offer the protection lots at the specified offset
            } else if(protectBuy) {
                lastCalculated.setBidAmount(interestCcyPairConfig.getProtectionAmount());
                lastCalculated.setBidStatus(Limits.PROTECTED);
                // The bid offset is negated while the ask offset is not, so the two sides move in
                // opposite directions.
                lastCalculated.setBidOffset(-calculateProtection(bidProtectionBand));

                // normally, we offer the min of the left buy vs the right sell lots
            } else {
                // Takes the smaller of the two threshold lots, but never less than the basis
                // side's lots to zero. For example, 5, 3 and 4 give 4.
                lastCalculated.setBidAmount(calculateMinMaxLots(left.buyToThreshold(), right.sellToThreshold(), pairBuyToZero));
                lastCalculated.setBidStatus(Limits.NORMAL);
            }

            // if we have breached our backstop, we offer 0
            if(backstopSell) {
                lastCalculated.setAskAmount(0);
                lastCalculated.setAskStatus(Limits.BACKSTOP_BREACH);

                // if we need to apply protection, we offer the protection lots at the specified offset
            } else if(protectSell) {
                lastCalculated.setAskAmount(interestCcyPairConfig.getProtectionAmount());
                lastCalculated.setAskStatus(Limits.PROTECTED);
                lastCalculated.setAskOffset(calculateProtection(askProtectionBand));

                // normally, we offer the min of the left sell vs the right buy lots
            } else {
                lastCalculated.setAskAmount(calculateMinMaxLots(left.sellToThreshold(), right.buyToThreshold(), pairSellToZero));
                lastCalculated.setAskStatus(Limits.NORMAL);
            }

            return lastCalculated;
        }

        Limits getLastCalculated() {
            return lastCalculated;
        }

        private void examineEachSide() {
            left = new CurrencyCalculator(ccyPair.substring(0, 3), leftPosition, leftLimitsConfig);
            right = new CurrencyCalculator(ccyPair.substring(3, 6), rightPosition, rightLimitsConfig);

            // convert the lots on the RHS by the spot rate
            right.convert(spot);
        }

        /**
         * Set the pair buy/sell to zero lots from the side given by the configuration basis
         */
        private void setToZerosFromBasis() {
            if(interestCcyPairConfig.isBasisLeft()) {
                pairBuyToZero = left.buyToZero();
                pairSellToZero = left.sellToZero();
            } else {
                // With basis right, buying the pair sells the right currency, so buy and sell swap
                // here.
                pairBuyToZero = right.sellToZero();
                pairSellToZero = right.buyToZero();
            }
        }

        private double calculateMinMaxLots(double leftLots, double rightLots, double toZeroLots) {
            return Math.max(toZeroLots, Math.min(leftLots, rightLots));
        }

        /**
         *
         * @param band The band we have breached the protection threshold
         * @return The protection offset based on the protection settings and ccy pair tick size
         */
        public double calculateProtection(double band) {
            // Takes the breach in bandwidths as rounded by Rounder, times the pips, times the tick
            // value. For example, a ratio rounding to 3 with 2 pips and tick size 4 gives 3 * 2 *
            // 0.0001 = 0.0006. A bandwidth of 0 makes the ratio infinite or NaN.
            double pips = interestCcyPairConfig.getProtectionPips();
            double bandWidth = interestCcyPairConfig.getProtectionBandwidth();
            // The cast truncates any fractional tick size before it indexes TICKS.
            int tickSize = (int) ccyConfig.getTicksize();
            return Rounder.round(band / bandWidth, 1, 0) * pips * TICKS[tickSize];
        }
    }

    /**
     * Calculator that has everything needed to calculate one side of a currency pair
     */
    private static class CurrencyCalculator {
        private ArmPosition position;
        private final String currency;
        private final InterestCcyLimitsConfig limits;

        private double buyToThreshold;
        private double sellToThreshold;
        private double buyToZero;
        private double sellToZero;

        private double lowerProtection;
        private double upperProtection;

        /**
         * Everything is derived eagerly from the position amount. For example, with thresholds
         * -100 and 100 and an amount of 30: buyToThreshold is 70, sellToThreshold 130, buyToZero
         * 0, sellToZero 30, lowerProtection -130 and upperProtection -70. A negative band means
         * that threshold is not breached.
         */
        CurrencyCalculator(String currency, ArmPosition armPosition, InterestCcyLimitsConfig interestCcyLimitsConfig) {
            this.currency = currency;
            this.position = armPosition;
            this.limits = interestCcyLimitsConfig;

            if(position == null) {
                throw new RuntimeException("Arm position is not available for " + currency);
            }

            // compute the lots we can buy and sell to the respective limit threshold and zero positions;
            this.buyToThreshold = position.getAmount() > limits.getUpperThreshold() ? 0 : limits.getUpperThreshold() - position.getAmount();
            this.sellToThreshold = position.getAmount() < limits.getLowerThreshold() ? 0 : position.getAmount() - limits.getLowerThreshold();
            this.buyToZero = position.getAmount() >= 0 ? 0 : -position.getAmount();
            this.sellToZero = position.getAmount() <= 0 ? 0 : position.getAmount();

            // the band into which we breach our lower threshold
            this.lowerProtection = limits.getLowerThreshold() - position.getAmount();

            // the band into which we breach our upper threshold
            this.upperProtection = position.getAmount() - limits.getUpperThreshold();
        }

        /**
         * @return The currency for this calculator
         */
        String getCurrency() {
            return currency;
        }

        /**
         * Convert the buy/sell to threshold and buy/sell to zero lots by the given spot rate
         * @param rate The spot rate to convert our lots by
         */
        void convert(double rate) {
            // Divides in place, so a second call divides again. A rate of 0 makes the lots
            // infinite or NaN.
            buyToThreshold /= rate;
            sellToThreshold /= rate;
            buyToZero /= rate;
            sellToZero /= rate;
        }

        /**
         * The lower zone is [lowerBackstop, lowerThreshold) and the upper zone is (upperThreshold,
         * upperBackstop]. A position exactly at a threshold is in neither zone.
         */
        boolean isInLowerProtectionZone() {
            return position.getAmount() >= limits.getLowerBackstop() && position.getAmount() < limits.getLowerThreshold();
        }

        boolean isInUpperProtectionZone() {
            return position.getAmount() > limits.getUpperThreshold() && position.getAmount() <= limits.getUpperBackstop();
        }

        /**
         * Strictly beyond, so a position exactly at a backstop counts as protected, not breached.
         */
        boolean isBeyondLowerBackstop() {
            return position.getAmount() < limits.getLowerBackstop();
        }

        boolean isBeyondUpperBackstop() {
            return position.getAmount() > limits.getUpperBackstop();
        }

        double buyToThreshold() {
            return buyToThreshold;
        }

        double sellToThreshold() {
            return sellToThreshold;
        }

        double buyToZero() {
            return buyToZero;
        }

        double sellToZero() {
            return sellToZero;
        }

        double upperProtection() {
            return upperProtection;
        }

        double lowerProtection() {
            return lowerProtection;
        }
    }
}
