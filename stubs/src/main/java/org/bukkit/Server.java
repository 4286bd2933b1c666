// Bukkit server stand-in: loads plug-ins, ticks their tasks, and takes console lines.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	static class Task {
		Runnable run;
		long next, period;
	}

	List<JavaPlugin> plugins = new ArrayList<>();
	Map<String, Command> commands = new HashMap<>();
	List<Listener> listeners = new ArrayList<>();
	Map<String, Player> players = new HashMap<>();
	Map<Integer, Task> tasks = new LinkedHashMap<>();
	int lastTaskId;
	long ticks;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File folder = new File("plugins");
		folder.mkdirs();
		for(File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))){
			server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()), folder);
		}
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while(in.hasNextLine()){
				lines.add(in.nextLine().trim());
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while(true){
			for(String line; (line = lines.poll()) != null;){
				if(line.equals("stop")){
					for(JavaPlugin plugin : server.plugins){
						plugin.onDisable();
					}
					return;
				}
				server.handle(line);
			}
			server.tick();
			Thread.sleep(50);
		}
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader, File folder) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, (String) yml.get("name")));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) yml.getOrDefault("commands", Map.of());
		for(String name : declared.keySet()){
			commands.put(name.toLowerCase(), new Command(declared.get(name).get("usage"), plugin));
		}
		System.out.println("Enabling "+yml.get("name"));
		plugin.onEnable();
		plugins.add(plugin);
		return plugin;
	}

	public void handle(String line){
		String[] words = line.split(" ", 3);
		try{
			switch(words[0]){
			case "as": player(words[1]).performCommand(words[2]); break;
			case "click": click(player(words[1]), Integer.parseInt(words[2])); break;
			case "look": look(player(words[1])); break;
			case "close": player(words[1]).closeInventory(); break;
			case "quit": quit(player(words[1])); break;
			default: dispatch(System.out::println, line);
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}
	}

	public Player player(String name){
		return players.computeIfAbsent(name, n -> new Player(this, n));
	}

	public void dispatch(CommandSender sender, String line){
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if(command == null){
			sender.sendMessage("Unknown command.");
		} else if(!command.plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)) && command.usage != null){
			sender.sendMessage(command.usage.replace("<command>", words[0]));
		}
	}

	Inventory open(Player p){
		if(p.getOpenInventory() == null){
			System.out.println(p.getName()+" has no open inventory.");
		}
		return p.getOpenInventory();
	}

	public void click(Player p, int slot){
		Inventory inventory = open(p);
		if(inventory != null){
			InventoryClickEvent event = new InventoryClickEvent(p, inventory, inventory.getItem(slot), slot);
			call(event);
			if(!event.isCancelled()){
				inventory.setItem(slot, null);
			}
		}
	}

	void look(Player p){
		Inventory inventory = open(p);
		if(inventory == null){
			return;
		}
		System.out.println(inventory.getName());
		for(int i = 0; i < inventory.getSize(); i++){
			ItemStack item = inventory.getItem(i);
			if(item != null){
				System.out.println(i+": "+item.getType()+" x"+item.getAmount()+" "+item.getItemMeta().getDisplayName()+" "+item.getItemMeta().getLore());
			}
		}
	}

	public void quit(Player p){
		call(new PlayerQuitEvent(p));
		players.remove(p.getName());
	}

	public void call(Object event){
		for(Listener listener : listeners){
			for(Method method : listener.getClass().getMethods()){
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)){
					try{
						method.invoke(listener, event);
					}catch(ReflectiveOperationException e){
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns the server itself for both this and getScheduler, where Bukkit returns separate
	 * PluginManager and BukkitScheduler objects.
	 */
	public Server getPluginManager(){
		return this;
	}

	public Server getScheduler(){
		return this;
	}

	/**
	 * The plugin argument is ignored, whereas Bukkit ties listeners to their plugin and
	 * unregisters them when it is disabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	/**
	 * The plugin argument is ignored, so the tasks are not cancelled with their plugin as in
	 * Bukkit.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period){
		Task task = new Task();
		task.run = run;
		task.next = ticks+delay;
		task.period = period;
		tasks.put(++lastTaskId, task);
		return lastTaskId;
	}

	public void cancelTask(int id){
		tasks.remove(id);
	}

	public void tick(){
		ticks++;
		for(Task task : new ArrayList<Task>(tasks.values())){
			if(tasks.containsValue(task) && task.next <= ticks){
				task.next += task.period;
				task.run.run();
			}
		}
	}
}
