// Stand-in for Minecraft 1.20.1 (not the game): a player's food level and saturation.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    public void m_38707_(int food, float saturationModifier) { // eat
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0f, foodLevel);
    }

    public int m_38702_() { return foodLevel; }             // getFoodLevel
    public void m_38705_(int level) { foodLevel = level; }  // setFoodLevel
}
