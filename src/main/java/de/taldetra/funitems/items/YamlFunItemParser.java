/*
 * Turns one item section of the YAML config into a FunItem. Scalar keys become prices, cooldown,
 * id and the displayed ItemStack. Each child of effects becomes an EffectSpawnFunction, and each
 * child of entities becomes an EntitySpawnFunction. Bad material, effect or entity names are
 * logged as warnings instead of being thrown.
 */
package de.taldetra.funitems.items;

import de.taldetra.funitems.FunItemsPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;

/**
 * Creates FunItem objects from YAML-Sections ({@link #parse(ConfigurationSection)}).
 *
 */
public class YamlFunItemParser {

	Logger log = FunItemsPlugin.getPlugin().getLogger();

	/**
	 * Builds a FunItem object tree from a yaml section.
	 *
	 * @param item The item section.
	 */
	public FunItem parse(ConfigurationSection item) {
		FunItem fi = new FunItem();
		// canbetoggled defaults to true, name and description to "". Missing numeric keys read as 0.
		fi.setCanBeToggled(item.getBoolean("canbetoggled", true));
		fi.setBuyPrice(item.getDouble("buyprice"));
		fi.setUnlockPrice(item.getDouble("unlockprice"));
		fi.setCooldown(item.getLong("cooldown"));
		fi.setName(item.getString("id"));
		String displayName = ChatColor.translateAlternateColorCodes('&', item.getString("name", ""));
		String lore = ChatColor.translateAlternateColorCodes('&', item.getString("description", ""));
		Material material;
		try {
			// valueOf is case-sensitive and throws on a null or unknown name, so both a missing
			// key and, for example, stick instead of STICK fall back to BLAZE_ROD.
			material = Material.valueOf(item.getString("material"));
		} catch (Exception e) {
			log.warning("Unknown material: " + item.getString("material"));
			material = Material.BLAZE_ROD;
		}
		fi.setItem(FunItem.getItemStack(material, displayName, lore));

		List<Function> functions = new ArrayList<>();

		/* Load effect data sets, create function objects. */
		if (item.getConfigurationSection("effects") != null) {
			for (String effect : item.getConfigurationSection("effects").getValues(false).keySet()) {
				EffectSpawnFunction f = new EffectSpawnFunction();
				ConfigurationSection s = item.getConfigurationSection("effects." + effect);
				f.setMoveParticles(s.getBoolean("moveparticles"));
				f.setRandomRadius((float) s.getDouble("randomradius"));
				// These calls change the function's own default vector in place; a missing
				// spawnat.y reads as 0 and replaces the 1.62 default.
				f.getSpawnAt().setX(s.getDouble("spawnat.x"));
				f.getSpawnAt().setY(s.getDouble("spawnat.y"));
				f.getSpawnAt().setZ(s.getDouble("spawnat.z"));

				List<Effect> effects = new ArrayList<>();
				for (String string : s.getStringList("effects")) {
					try {
						effects.add(Effect.valueOf(string));
					} catch (Exception e) {
						log.warning("Unknown effect: " + string);
					}
				}
				// Unknown names are skipped one by one, and the function is kept even if none
				// remain, in which case it plays nothing.
				f.setEffects(effects.toArray(new Effect[effects.size()]));

				functions.add(f);
			}
		}

		/* Load entity data sets, create function objects. */
		if (item.getConfigurationSection("entities") != null) {
			for (String entity : item.getConfigurationSection("entities").getValues(false).keySet()) {
				EntitySpawnFunction f = new EntitySpawnFunction();
				ConfigurationSection s = item.getConfigurationSection("entities." + entity);
				f.setEjectSpeed((float) s.getDouble("ejectspeed"));
				// A missing lifetime reads as 0 and overrides the 5000 default, so those entities
				// get a removal delay of zero ticks; 2500 gives 50 ticks, and a negative value
				// keeps the entity.
				f.setLifeTime(s.getLong("lifetime"));
				f.setRandomRadius((float) s.getDouble("randomradius"));
				f.setDrops(s.getBoolean("drops"));
				f.setGodmode(s.getBoolean("godmode"));
				// The key is read as spelled, and if it is missing the entities stay passive.
				f.setPassive(!s.getBoolean("agressive"));
				f.getSpawnAt().setX(s.getDouble("spawnat.x"));
				f.getSpawnAt().setY(s.getDouble("spawnat.y"));
				f.getSpawnAt().setZ(s.getDouble("spawnat.z"));

				try {
					EntityType entityType = EntityType.valueOf(s.getString("entity"));
					f.setEntityType(entityType.getEntityClass());
					// The function is added only when the entity name parses; otherwise the whole
					// entry, with its other settings, is dropped.
					functions.add(f);
				} catch (Exception e) {
					log.warning("Unknown entity: " + s.getString("entity"));
				}
			}
		}

		// Effect functions come before entity functions, and onUse runs them in this order.
		fi.setFunctions(functions.toArray(new Function[functions.size()]));

		return fi;
	}
}
