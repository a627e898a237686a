/*
 * Registers a fixed table of 148 action bindings into a collector supplied by the caller. Callers
 * reach it through apply, which casts its argument to Collector, calls register and returns
 * Kotlin's Unit, or by calling register directly. register walks Action0 through Action147 in
 * index order. For each one it builds a key from the matching Target class, wraps that key and the
 * action singleton in a BindingDefinition, and turns the definition into a Binding through
 * Actions.create. It adds the binding only if the collector reports itself open at that moment.
 * The class holds no mutable state of its own, so any state that changes lives in the collector.
 */
package app.iconpack;

import java.util.function.Function;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Extending Kotlin's Lambda gives the class an arity, and implementing java.util.function.Function
 * lets it be handed to code that takes a Function; either way the work is done by register.
 */
public final class ActionRegistry extends Lambda implements Function {
    /**
     * Shared instance built with 1, which the constructor passes straight to Lambda. apply
     * takes exactly one argument. The constructor stays public, so other instances can exist
     * beside this one.
     */
    public static final ActionRegistry INSTANCE = new ActionRegistry(1);

    // Binds every action singleton to its target key and hands each binding to the collector while it is open.
    public final void register(Collector collector) {
        // If Action0 has not been initialised yet, reading its INSTANCE field runs its static
        // initialiser now, inside register, rather than when this class loads.
        Action0 action0 = Action0.INSTANCE;
        // A class literal loads Target0 without running its static initialiser, and Keys.of
        // receives the Class object. Each block pairs ActionN with the TargetN of the same number,
        // so renumbering one side pairs an action with a different target without any error.
        Key key0 = Keys.of(Target0.class);
        // Actions.create receives the collector as well as the definition, and it runs before the
        // open check, so a binding is built even when it will be dropped. The third constructor
        // argument is the same literal 1 in all 148 definitions.
        Binding binding0 = Actions.create(new BindingDefinition(key0, action0, 1), collector);
        // isOpen is asked again for every binding rather than once up front. If the collector
        // closes while register runs, for instance during an earlier add, the bindings before that
        // point are added and the rest are built and then discarded.
        if (collector.isOpen()) {
            // This class keeps no reference to binding0 after this call; the local variable goes
            // out of use once add returns.
            collector.add(binding0);
        }

        // This is binding 2 of 148. The same three steps follow for every index up to 147, and
        // only the number changes.
        Action1 action1 = Action1.INSTANCE;
        Key key1 = Keys.of(Target1.class);
        Binding binding1 = Actions.create(new BindingDefinition(key1, action1, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding1);
        }

        // Blocks run strictly in index order, so the collector sees Target2's binding after those
        // for Target0 and Target1. A new action appended after Action147 leaves every earlier
        // position unchanged.
        Action2 action2 = Action2.INSTANCE;
        Key key2 = Keys.of(Target2.class);
        Binding binding2 = Actions.create(new BindingDefinition(key2, action2, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding2);
        }

        Action3 action3 = Action3.INSTANCE;
        Key key3 = Keys.of(Target3.class);
        Binding binding3 = Actions.create(new BindingDefinition(key3, action3, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding3);
        }

        Action4 action4 = Action4.INSTANCE;
        Key key4 = Keys.of(Target4.class);
        Binding binding4 = Actions.create(new BindingDefinition(key4, action4, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding4);
        }

        // Action5 is the sixth binding offered. Indexes 0 to 4 have already passed through the
        // open check, and 142 blocks, Action6 to Action147, still follow.
        Action5 action5 = Action5.INSTANCE;
        Key key5 = Keys.of(Target5.class);
        Binding binding5 = Actions.create(new BindingDefinition(key5, action5, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding5);
        }

        Action6 action6 = Action6.INSTANCE;
        Key key6 = Keys.of(Target6.class);
        Binding binding6 = Actions.create(new BindingDefinition(key6, action6, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding6);
        }

        Action7 action7 = Action7.INSTANCE;
        Key key7 = Keys.of(Target7.class);
        Binding binding7 = Actions.create(new BindingDefinition(key7, action7, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding7);
        }

        Action8 action8 = Action8.INSTANCE;
        // Nothing here catches an exception. If Keys.of throws for Target8, register stops at this
        // point: bindings 0 to 7 have already been offered to the collector, and Action8 to
        // Action147 are never reached.
        Key key8 = Keys.of(Target8.class);
        Binding binding8 = Actions.create(new BindingDefinition(key8, action8, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding8);
        }

        Action9 action9 = Action9.INSTANCE;
        Key key9 = Keys.of(Target9.class);
        Binding binding9 = Actions.create(new BindingDefinition(key9, action9, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding9);
        }

        Action10 action10 = Action10.INSTANCE;
        Key key10 = Keys.of(Target10.class);
        Binding binding10 = Actions.create(new BindingDefinition(key10, action10, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding10);
        }

        Action11 action11 = Action11.INSTANCE;
        Key key11 = Keys.of(Target11.class);
        // Nothing passes from binding10 to binding11 except the collector that both receive, so
        // any dependence between bindings lives in the collector or in Actions, not in this
        // method.
        Binding binding11 = Actions.create(new BindingDefinition(key11, action11, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding11);
        }

        Action12 action12 = Action12.INSTANCE;
        Key key12 = Keys.of(Target12.class);
        Binding binding12 = Actions.create(new BindingDefinition(key12, action12, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding12);
        }

        Action13 action13 = Action13.INSTANCE;
        Key key13 = Keys.of(Target13.class);
        Binding binding13 = Actions.create(new BindingDefinition(key13, action13, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding13);
        }

        Action14 action14 = Action14.INSTANCE;
        Key key14 = Keys.of(Target14.class);
        Binding binding14 = Actions.create(new BindingDefinition(key14, action14, 1), collector);
        // When this check is false, binding14 is abandoned: nothing is logged, counted or
        // returned. A caller therefore cannot tell from register alone how many of the 148
        // bindings the collector took.
        if (collector.isOpen()) {
            collector.add(binding14);
        }

        Action15 action15 = Action15.INSTANCE;
        Key key15 = Keys.of(Target15.class);
        Binding binding15 = Actions.create(new BindingDefinition(key15, action15, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding15);
        }

        Action16 action16 = Action16.INSTANCE;
        Key key16 = Keys.of(Target16.class);
        Binding binding16 = Actions.create(new BindingDefinition(key16, action16, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding16);
        }

        // Seventeen blocks precede this one. A collector that stayed open throughout has therefore
        // received 17 bindings, indexes 0 to 16, by the time Action17's block begins.
        Action17 action17 = Action17.INSTANCE;
        Key key17 = Keys.of(Target17.class);
        Binding binding17 = Actions.create(new BindingDefinition(key17, action17, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding17);
        }

        Action18 action18 = Action18.INSTANCE;
        Key key18 = Keys.of(Target18.class);
        Binding binding18 = Actions.create(new BindingDefinition(key18, action18, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding18);
        }

        Action19 action19 = Action19.INSTANCE;
        Key key19 = Keys.of(Target19.class);
        Binding binding19 = Actions.create(new BindingDefinition(key19, action19, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding19);
        }

        Action20 action20 = Action20.INSTANCE;
        Key key20 = Keys.of(Target20.class);
        Binding binding20 = Actions.create(new BindingDefinition(key20, action20, 1), collector);
        if (collector.isOpen()) {
            // add is the one call in each block that this method makes purely to change the
            // collector. create also receives the collector, and what it does with it is decided
            // in Actions.
            collector.add(binding20);
        }

        Action21 action21 = Action21.INSTANCE;
        Key key21 = Keys.of(Target21.class);
        Binding binding21 = Actions.create(new BindingDefinition(key21, action21, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding21);
        }

        Action22 action22 = Action22.INSTANCE;
        Key key22 = Keys.of(Target22.class);
        Binding binding22 = Actions.create(new BindingDefinition(key22, action22, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding22);
        }

        Action23 action23 = Action23.INSTANCE;
        // The class literal and Keys.of are evaluated again on every call to register. Repeated
        // registrations therefore ask Keys for each key afresh rather than reusing one held here.
        Key key23 = Keys.of(Target23.class);
        Binding binding23 = Actions.create(new BindingDefinition(key23, action23, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding23);
        }

        Action24 action24 = Action24.INSTANCE;
        Key key24 = Keys.of(Target24.class);
        Binding binding24 = Actions.create(new BindingDefinition(key24, action24, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding24);
        }

        Action25 action25 = Action25.INSTANCE;
        Key key25 = Keys.of(Target25.class);
        Binding binding25 = Actions.create(new BindingDefinition(key25, action25, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding25);
        }

        Action26 action26 = Action26.INSTANCE;
        Key key26 = Keys.of(Target26.class);
        // A fresh BindingDefinition is allocated for every block on every call. Each register call
        // makes 148 definitions and 148 create calls, whether or not the collector is open.
        Binding binding26 = Actions.create(new BindingDefinition(key26, action26, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding26);
        }

        Action27 action27 = Action27.INSTANCE;
        Key key27 = Keys.of(Target27.class);
        Binding binding27 = Actions.create(new BindingDefinition(key27, action27, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding27);
        }

        Action28 action28 = Action28.INSTANCE;
        Key key28 = Keys.of(Target28.class);
        Binding binding28 = Actions.create(new BindingDefinition(key28, action28, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding28);
        }

        // Index 29 is the thirtieth binding, and 118 blocks, Action30 through Action147, come
        // after it.
        Action29 action29 = Action29.INSTANCE;
        Key key29 = Keys.of(Target29.class);
        Binding binding29 = Actions.create(new BindingDefinition(key29, action29, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding29);
        }

        Action30 action30 = Action30.INSTANCE;
        Key key30 = Keys.of(Target30.class);
        Binding binding30 = Actions.create(new BindingDefinition(key30, action30, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding30);
        }

        Action31 action31 = Action31.INSTANCE;
        Key key31 = Keys.of(Target31.class);
        Binding binding31 = Actions.create(new BindingDefinition(key31, action31, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding31);
        }

        Action32 action32 = Action32.INSTANCE;
        Key key32 = Keys.of(Target32.class);
        Binding binding32 = Actions.create(new BindingDefinition(key32, action32, 1), collector);
        // The flag is read just before add, not before create. A collector that closes inside
        // create therefore still refuses the binding that create has just made.
        if (collector.isOpen()) {
            collector.add(binding32);
        }

        Action33 action33 = Action33.INSTANCE;
        Key key33 = Keys.of(Target33.class);
        Binding binding33 = Actions.create(new BindingDefinition(key33, action33, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding33);
        }

        Action34 action34 = Action34.INSTANCE;
        Key key34 = Keys.of(Target34.class);
        Binding binding34 = Actions.create(new BindingDefinition(key34, action34, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding34);
        }

        Action35 action35 = Action35.INSTANCE;
        Key key35 = Keys.of(Target35.class);
        Binding binding35 = Actions.create(new BindingDefinition(key35, action35, 1), collector);
        if (collector.isOpen()) {
            // If add throws, the exception leaves register unhandled. Whether binding35 was stored
            // depends on the collector, and bindings 36 to 147 are never built.
            collector.add(binding35);
        }

        Action36 action36 = Action36.INSTANCE;
        Key key36 = Keys.of(Target36.class);
        Binding binding36 = Actions.create(new BindingDefinition(key36, action36, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding36);
        }

        Action37 action37 = Action37.INSTANCE;
        Key key37 = Keys.of(Target37.class);
        Binding binding37 = Actions.create(new BindingDefinition(key37, action37, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding37);
        }

        // Reading Action38.INSTANCE is where Action38 gets initialised if no other code has
        // touched it yet. An exception thrown by that initialiser surfaces here and ends register.
        Action38 action38 = Action38.INSTANCE;
        Key key38 = Keys.of(Target38.class);
        Binding binding38 = Actions.create(new BindingDefinition(key38, action38, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding38);
        }

        Action39 action39 = Action39.INSTANCE;
        Key key39 = Keys.of(Target39.class);
        Binding binding39 = Actions.create(new BindingDefinition(key39, action39, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding39);
        }

        Action40 action40 = Action40.INSTANCE;
        Key key40 = Keys.of(Target40.class);
        Binding binding40 = Actions.create(new BindingDefinition(key40, action40, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding40);
        }

        Action41 action41 = Action41.INSTANCE;
        // The key for Target41 depends only on the class passed in; action41 plays no part in
        // Keys.of. The action and the target are joined only in the BindingDefinition below.
        Key key41 = Keys.of(Target41.class);
        Binding binding41 = Actions.create(new BindingDefinition(key41, action41, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding41);
        }

        Action42 action42 = Action42.INSTANCE;
        Key key42 = Keys.of(Target42.class);
        Binding binding42 = Actions.create(new BindingDefinition(key42, action42, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding42);
        }

        Action43 action43 = Action43.INSTANCE;
        Key key43 = Keys.of(Target43.class);
        Binding binding43 = Actions.create(new BindingDefinition(key43, action43, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding43);
        }

        Action44 action44 = Action44.INSTANCE;
        Key key44 = Keys.of(Target44.class);
        // Copying this block to add an entry means changing all four numbers, for the action, key,
        // definition and binding, in step. A left-over 44 in one spot would pair the wrong objects
        // or add the wrong binding.
        Binding binding44 = Actions.create(new BindingDefinition(key44, action44, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding44);
        }

        Action45 action45 = Action45.INSTANCE;
        Key key45 = Keys.of(Target45.class);
        Binding binding45 = Actions.create(new BindingDefinition(key45, action45, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding45);
        }

        Action46 action46 = Action46.INSTANCE;
        Key key46 = Keys.of(Target46.class);
        Binding binding46 = Actions.create(new BindingDefinition(key46, action46, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding46);
        }

        // This is binding 48 of 148. After this block exactly 100 remain, Action48 through
        // Action147.
        Action47 action47 = Action47.INSTANCE;
        Key key47 = Keys.of(Target47.class);
        Binding binding47 = Actions.create(new BindingDefinition(key47, action47, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding47);
        }

        Action48 action48 = Action48.INSTANCE;
        Key key48 = Keys.of(Target48.class);
        Binding binding48 = Actions.create(new BindingDefinition(key48, action48, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding48);
        }

        Action49 action49 = Action49.INSTANCE;
        Key key49 = Keys.of(Target49.class);
        Binding binding49 = Actions.create(new BindingDefinition(key49, action49, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding49);
        }

        Action50 action50 = Action50.INSTANCE;
        Key key50 = Keys.of(Target50.class);
        Binding binding50 = Actions.create(new BindingDefinition(key50, action50, 1), collector);
        // With a collector that was already closed on entry, control still runs all 148 blocks to
        // the end. It calls Keys.of and create each time and skips every add.
        if (collector.isOpen()) {
            collector.add(binding50);
        }

        Action51 action51 = Action51.INSTANCE;
        Key key51 = Keys.of(Target51.class);
        Binding binding51 = Actions.create(new BindingDefinition(key51, action51, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding51);
        }

        Action52 action52 = Action52.INSTANCE;
        Key key52 = Keys.of(Target52.class);
        Binding binding52 = Actions.create(new BindingDefinition(key52, action52, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding52);
        }

        Action53 action53 = Action53.INSTANCE;
        Key key53 = Keys.of(Target53.class);
        Binding binding53 = Actions.create(new BindingDefinition(key53, action53, 1), collector);
        if (collector.isOpen()) {
            // The same collector object receives all 148 adds, and register never swaps or wraps
            // it. Whatever ordering or de-duplication the collector applies sees the bindings in
            // index order.
            collector.add(binding53);
        }

        Action54 action54 = Action54.INSTANCE;
        Key key54 = Keys.of(Target54.class);
        Binding binding54 = Actions.create(new BindingDefinition(key54, action54, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding54);
        }

        Action55 action55 = Action55.INSTANCE;
        Key key55 = Keys.of(Target55.class);
        Binding binding55 = Actions.create(new BindingDefinition(key55, action55, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding55);
        }

        // The local names follow the index (action56, key56, binding56), and each is used only
        // inside its own block; no later block reads any of them.
        Action56 action56 = Action56.INSTANCE;
        Key key56 = Keys.of(Target56.class);
        Binding binding56 = Actions.create(new BindingDefinition(key56, action56, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding56);
        }

        Action57 action57 = Action57.INSTANCE;
        Key key57 = Keys.of(Target57.class);
        Binding binding57 = Actions.create(new BindingDefinition(key57, action57, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding57);
        }

        Action58 action58 = Action58.INSTANCE;
        Key key58 = Keys.of(Target58.class);
        Binding binding58 = Actions.create(new BindingDefinition(key58, action58, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding58);
        }

        Action59 action59 = Action59.INSTANCE;
        // Half of 148 is 74, so the halfway point falls at index 74. Target59 sits in the first
        // half, with 88 blocks still to run after this one.
        Key key59 = Keys.of(Target59.class);
        Binding binding59 = Actions.create(new BindingDefinition(key59, action59, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding59);
        }

        Action60 action60 = Action60.INSTANCE;
        Key key60 = Keys.of(Target60.class);
        Binding binding60 = Actions.create(new BindingDefinition(key60, action60, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding60);
        }

        Action61 action61 = Action61.INSTANCE;
        Key key61 = Keys.of(Target61.class);
        Binding binding61 = Actions.create(new BindingDefinition(key61, action61, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding61);
        }

        Action62 action62 = Action62.INSTANCE;
        Key key62 = Keys.of(Target62.class);
        // Actions.create is a static call on another class, so what this method registers depends
        // on it as much as on the collector. register passes in the definition and the collector
        // and keeps the returned binding only long enough to offer it.
        Binding binding62 = Actions.create(new BindingDefinition(key62, action62, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding62);
        }

        Action63 action63 = Action63.INSTANCE;
        Key key63 = Keys.of(Target63.class);
        Binding binding63 = Actions.create(new BindingDefinition(key63, action63, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding63);
        }

        Action64 action64 = Action64.INSTANCE;
        Key key64 = Keys.of(Target64.class);
        Binding binding64 = Actions.create(new BindingDefinition(key64, action64, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding64);
        }

        // Calling register a second time with the same collector repeats this block too:
        // Action65's binding is created again and offered again. Nothing in this class records
        // that it was offered before.
        Action65 action65 = Action65.INSTANCE;
        Key key65 = Keys.of(Target65.class);
        Binding binding65 = Actions.create(new BindingDefinition(key65, action65, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding65);
        }

        Action66 action66 = Action66.INSTANCE;
        Key key66 = Keys.of(Target66.class);
        Binding binding66 = Actions.create(new BindingDefinition(key66, action66, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding66);
        }

        Action67 action67 = Action67.INSTANCE;
        Key key67 = Keys.of(Target67.class);
        Binding binding67 = Actions.create(new BindingDefinition(key67, action67, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding67);
        }

        Action68 action68 = Action68.INSTANCE;
        Key key68 = Keys.of(Target68.class);
        Binding binding68 = Actions.create(new BindingDefinition(key68, action68, 1), collector);
        // This is the sixty-ninth open check. With a collector that stayed open the whole time, 68
        // bindings have been added before this check passes.
        if (collector.isOpen()) {
            collector.add(binding68);
        }

        Action69 action69 = Action69.INSTANCE;
        Key key69 = Keys.of(Target69.class);
        Binding binding69 = Actions.create(new BindingDefinition(key69, action69, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding69);
        }

        Action70 action70 = Action70.INSTANCE;
        Key key70 = Keys.of(Target70.class);
        Binding binding70 = Actions.create(new BindingDefinition(key70, action70, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding70);
        }

        Action71 action71 = Action71.INSTANCE;
        Key key71 = Keys.of(Target71.class);
        Binding binding71 = Actions.create(new BindingDefinition(key71, action71, 1), collector);
        if (collector.isOpen()) {
            // Any value add returns is ignored. A collector that refuses binding71 internally
            // gives register no signal, and the next block runs anyway.
            collector.add(binding71);
        }

        Action72 action72 = Action72.INSTANCE;
        Key key72 = Keys.of(Target72.class);
        Binding binding72 = Actions.create(new BindingDefinition(key72, action72, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding72);
        }

        Action73 action73 = Action73.INSTANCE;
        Key key73 = Keys.of(Target73.class);
        Binding binding73 = Actions.create(new BindingDefinition(key73, action73, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding73);
        }

        // Action74 starts the second half of the 148 blocks. Indexes 0 to 73 come before it, and
        // 74 to 147 make up the 74 blocks that remain, this one included.
        Action74 action74 = Action74.INSTANCE;
        Key key74 = Keys.of(Target74.class);
        Binding binding74 = Actions.create(new BindingDefinition(key74, action74, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding74);
        }

        Action75 action75 = Action75.INSTANCE;
        Key key75 = Keys.of(Target75.class);
        Binding binding75 = Actions.create(new BindingDefinition(key75, action75, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding75);
        }

        Action76 action76 = Action76.INSTANCE;
        Key key76 = Keys.of(Target76.class);
        Binding binding76 = Actions.create(new BindingDefinition(key76, action76, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding76);
        }

        Action77 action77 = Action77.INSTANCE;
        // The TargetN classes appear here only as class literals. This file compiles against each
        // of them but never creates an instance of one.
        Key key77 = Keys.of(Target77.class);
        Binding binding77 = Actions.create(new BindingDefinition(key77, action77, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding77);
        }

        Action78 action78 = Action78.INSTANCE;
        Key key78 = Keys.of(Target78.class);
        Binding binding78 = Actions.create(new BindingDefinition(key78, action78, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding78);
        }

        Action79 action79 = Action79.INSTANCE;
        Key key79 = Keys.of(Target79.class);
        Binding binding79 = Actions.create(new BindingDefinition(key79, action79, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding79);
        }

        Action80 action80 = Action80.INSTANCE;
        Key key80 = Keys.of(Target80.class);
        // The definition object is not kept after create returns. If Actions.create stores it, the
        // reference is held outside this class.
        Binding binding80 = Actions.create(new BindingDefinition(key80, action80, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding80);
        }

        Action81 action81 = Action81.INSTANCE;
        Key key81 = Keys.of(Target81.class);
        Binding binding81 = Actions.create(new BindingDefinition(key81, action81, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding81);
        }

        Action82 action82 = Action82.INSTANCE;
        Key key82 = Keys.of(Target82.class);
        Binding binding82 = Actions.create(new BindingDefinition(key82, action82, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding82);
        }

        // Eighty-three bindings, indexes 0 to 82, come before this one, and 64 follow it, Action84
        // to Action147.
        Action83 action83 = Action83.INSTANCE;
        Key key83 = Keys.of(Target83.class);
        Binding binding83 = Actions.create(new BindingDefinition(key83, action83, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding83);
        }

        Action84 action84 = Action84.INSTANCE;
        Key key84 = Keys.of(Target84.class);
        Binding binding84 = Actions.create(new BindingDefinition(key84, action84, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding84);
        }

        Action85 action85 = Action85.INSTANCE;
        Key key85 = Keys.of(Target85.class);
        Binding binding85 = Actions.create(new BindingDefinition(key85, action85, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding85);
        }

        Action86 action86 = Action86.INSTANCE;
        Key key86 = Keys.of(Target86.class);
        Binding binding86 = Actions.create(new BindingDefinition(key86, action86, 1), collector);
        // If the collector is open here but closes during the add below, index 86 is the last
        // binding added. Every check from index 87 on then fails, unless the collector opens
        // again.
        if (collector.isOpen()) {
            collector.add(binding86);
        }

        Action87 action87 = Action87.INSTANCE;
        Key key87 = Keys.of(Target87.class);
        Binding binding87 = Actions.create(new BindingDefinition(key87, action87, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding87);
        }

        Action88 action88 = Action88.INSTANCE;
        Key key88 = Keys.of(Target88.class);
        Binding binding88 = Actions.create(new BindingDefinition(key88, action88, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding88);
        }

        // Action89 and Target89 are both named at compile time. Removing either class makes this
        // file fail to compile; it does not fail later at run time.
        Action89 action89 = Action89.INSTANCE;
        Key key89 = Keys.of(Target89.class);
        Binding binding89 = Actions.create(new BindingDefinition(key89, action89, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding89);
        }

        Action90 action90 = Action90.INSTANCE;
        Key key90 = Keys.of(Target90.class);
        Binding binding90 = Actions.create(new BindingDefinition(key90, action90, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding90);
        }

        Action91 action91 = Action91.INSTANCE;
        Key key91 = Keys.of(Target91.class);
        Binding binding91 = Actions.create(new BindingDefinition(key91, action91, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding91);
        }

        Action92 action92 = Action92.INSTANCE;
        Key key92 = Keys.of(Target92.class);
        Binding binding92 = Actions.create(new BindingDefinition(key92, action92, 1), collector);
        if (collector.isOpen()) {
            // Between this block's open check and this add, the method makes no other collector
            // call. Within register, the check and the add therefore see the same state unless
            // another thread changes it.
            collector.add(binding92);
        }

        Action93 action93 = Action93.INSTANCE;
        Key key93 = Keys.of(Target93.class);
        Binding binding93 = Actions.create(new BindingDefinition(key93, action93, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding93);
        }

        Action94 action94 = Action94.INSTANCE;
        Key key94 = Keys.of(Target94.class);
        Binding binding94 = Actions.create(new BindingDefinition(key94, action94, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding94);
        }

        Action95 action95 = Action95.INSTANCE;
        // Keys.of is asked once per target per call, which makes 148 calls each time register
        // runs.
        Key key95 = Keys.of(Target95.class);
        Binding binding95 = Actions.create(new BindingDefinition(key95, action95, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding95);
        }

        Action96 action96 = Action96.INSTANCE;
        Key key96 = Keys.of(Target96.class);
        Binding binding96 = Actions.create(new BindingDefinition(key96, action96, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding96);
        }

        Action97 action97 = Action97.INSTANCE;
        Key key97 = Keys.of(Target97.class);
        Binding binding97 = Actions.create(new BindingDefinition(key97, action97, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding97);
        }

        Action98 action98 = Action98.INSTANCE;
        Key key98 = Keys.of(Target98.class);
        // The variable is typed as Binding, so whatever Actions.create returns must be usable as a
        // Binding for this to compile. It is passed to add unchanged.
        Binding binding98 = Actions.create(new BindingDefinition(key98, action98, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding98);
        }

        Action99 action99 = Action99.INSTANCE;
        Key key99 = Keys.of(Target99.class);
        Binding binding99 = Actions.create(new BindingDefinition(key99, action99, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding99);
        }

        Action100 action100 = Action100.INSTANCE;
        Key key100 = Keys.of(Target100.class);
        Binding binding100 = Actions.create(new BindingDefinition(key100, action100, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding100);
        }

        // Index 101 is the hundred-and-second binding, and 46 blocks remain, Action102 through
        // Action147.
        Action101 action101 = Action101.INSTANCE;
        Key key101 = Keys.of(Target101.class);
        Binding binding101 = Actions.create(new BindingDefinition(key101, action101, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding101);
        }

        Action102 action102 = Action102.INSTANCE;
        Key key102 = Keys.of(Target102.class);
        Binding binding102 = Actions.create(new BindingDefinition(key102, action102, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding102);
        }

        Action103 action103 = Action103.INSTANCE;
        Key key103 = Keys.of(Target103.class);
        Binding binding103 = Actions.create(new BindingDefinition(key103, action103, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding103);
        }

        Action104 action104 = Action104.INSTANCE;
        Key key104 = Keys.of(Target104.class);
        Binding binding104 = Actions.create(new BindingDefinition(key104, action104, 1), collector);
        // The answer from block 103's isOpen call is not cached. The open state is asked again
        // here because it may have changed since that block.
        if (collector.isOpen()) {
            collector.add(binding104);
        }

        Action105 action105 = Action105.INSTANCE;
        Key key105 = Keys.of(Target105.class);
        Binding binding105 = Actions.create(new BindingDefinition(key105, action105, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding105);
        }

        Action106 action106 = Action106.INSTANCE;
        Key key106 = Keys.of(Target106.class);
        Binding binding106 = Actions.create(new BindingDefinition(key106, action106, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding106);
        }

        Action107 action107 = Action107.INSTANCE;
        Key key107 = Keys.of(Target107.class);
        Binding binding107 = Actions.create(new BindingDefinition(key107, action107, 1), collector);
        if (collector.isOpen()) {
            // An exception from this add would leave the collector with whatever it took from
            // indexes 0 to 106. register does nothing to undo earlier adds.
            collector.add(binding107);
        }

        Action108 action108 = Action108.INSTANCE;
        Key key108 = Keys.of(Target108.class);
        Binding binding108 = Actions.create(new BindingDefinition(key108, action108, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding108);
        }

        Action109 action109 = Action109.INSTANCE;
        Key key109 = Keys.of(Target109.class);
        Binding binding109 = Actions.create(new BindingDefinition(key109, action109, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding109);
        }

        // Rearranging blocks would change the order in which the collector receives bindings. It
        // would not change which ones it receives while it stays open, since the 148 blocks are
        // fixed.
        Action110 action110 = Action110.INSTANCE;
        Key key110 = Keys.of(Target110.class);
        Binding binding110 = Actions.create(new BindingDefinition(key110, action110, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding110);
        }

        Action111 action111 = Action111.INSTANCE;
        Key key111 = Keys.of(Target111.class);
        Binding binding111 = Actions.create(new BindingDefinition(key111, action111, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding111);
        }

        Action112 action112 = Action112.INSTANCE;
        Key key112 = Keys.of(Target112.class);
        Binding binding112 = Actions.create(new BindingDefinition(key112, action112, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding112);
        }

        Action113 action113 = Action113.INSTANCE;
        // If two blocks ever named the same Target class, each would get a key for that class from
        // Keys.of, and both bindings would be offered. This method does no duplicate check of its
        // own.
        Key key113 = Keys.of(Target113.class);
        Binding binding113 = Actions.create(new BindingDefinition(key113, action113, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding113);
        }

        Action114 action114 = Action114.INSTANCE;
        Key key114 = Keys.of(Target114.class);
        Binding binding114 = Actions.create(new BindingDefinition(key114, action114, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding114);
        }

        Action115 action115 = Action115.INSTANCE;
        Key key115 = Keys.of(Target115.class);
        Binding binding115 = Actions.create(new BindingDefinition(key115, action115, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding115);
        }

        Action116 action116 = Action116.INSTANCE;
        Key key116 = Keys.of(Target116.class);
        // Passing the collector into create as well as into add lets a binding depend on the
        // collector it is built for. The same collector reaches both calls in every block.
        Binding binding116 = Actions.create(new BindingDefinition(key116, action116, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding116);
        }

        Action117 action117 = Action117.INSTANCE;
        Key key117 = Keys.of(Target117.class);
        Binding binding117 = Actions.create(new BindingDefinition(key117, action117, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding117);
        }

        Action118 action118 = Action118.INSTANCE;
        Key key118 = Keys.of(Target118.class);
        Binding binding118 = Actions.create(new BindingDefinition(key118, action118, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding118);
        }

        // Once this block ends, 120 bindings, indexes 0 to 119, have been handled, leaving 28.
        Action119 action119 = Action119.INSTANCE;
        Key key119 = Keys.of(Target119.class);
        Binding binding119 = Actions.create(new BindingDefinition(key119, action119, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding119);
        }

        Action120 action120 = Action120.INSTANCE;
        Key key120 = Keys.of(Target120.class);
        Binding binding120 = Actions.create(new BindingDefinition(key120, action120, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding120);
        }

        Action121 action121 = Action121.INSTANCE;
        Key key121 = Keys.of(Target121.class);
        Binding binding121 = Actions.create(new BindingDefinition(key121, action121, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding121);
        }

        Action122 action122 = Action122.INSTANCE;
        Key key122 = Keys.of(Target122.class);
        Binding binding122 = Actions.create(new BindingDefinition(key122, action122, 1), collector);
        // A closed collector at this point skips only the add. The work of Keys.of and create for
        // index 122 has already been done and is thrown away.
        if (collector.isOpen()) {
            collector.add(binding122);
        }

        Action123 action123 = Action123.INSTANCE;
        Key key123 = Keys.of(Target123.class);
        Binding binding123 = Actions.create(new BindingDefinition(key123, action123, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding123);
        }

        Action124 action124 = Action124.INSTANCE;
        Key key124 = Keys.of(Target124.class);
        Binding binding124 = Actions.create(new BindingDefinition(key124, action124, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding124);
        }

        Action125 action125 = Action125.INSTANCE;
        Key key125 = Keys.of(Target125.class);
        Binding binding125 = Actions.create(new BindingDefinition(key125, action125, 1), collector);
        if (collector.isOpen()) {
            // This is the hundred-and-twenty-sixth possible add. With a collector that stayed open
            // throughout, it has already taken 125 bindings from this call.
            collector.add(binding125);
        }

        Action126 action126 = Action126.INSTANCE;
        Key key126 = Keys.of(Target126.class);
        Binding binding126 = Actions.create(new BindingDefinition(key126, action126, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding126);
        }

        Action127 action127 = Action127.INSTANCE;
        Key key127 = Keys.of(Target127.class);
        Binding binding127 = Actions.create(new BindingDefinition(key127, action127, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding127);
        }

        // The suffix is simply the block's position: Action128 comes 128 blocks after Action0, and
        // no index from 0 to 147 is skipped.
        Action128 action128 = Action128.INSTANCE;
        Key key128 = Keys.of(Target128.class);
        Binding binding128 = Actions.create(new BindingDefinition(key128, action128, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding128);
        }

        Action129 action129 = Action129.INSTANCE;
        Key key129 = Keys.of(Target129.class);
        Binding binding129 = Actions.create(new BindingDefinition(key129, action129, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding129);
        }

        Action130 action130 = Action130.INSTANCE;
        Key key130 = Keys.of(Target130.class);
        Binding binding130 = Actions.create(new BindingDefinition(key130, action130, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding130);
        }

        Action131 action131 = Action131.INSTANCE;
        // key131 is used only by the definition on the next line. Keys are not gathered into any
        // structure here, so finding a binding by its target has to go through whatever the
        // collector does with it.
        Key key131 = Keys.of(Target131.class);
        Binding binding131 = Actions.create(new BindingDefinition(key131, action131, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding131);
        }

        Action132 action132 = Action132.INSTANCE;
        Key key132 = Keys.of(Target132.class);
        Binding binding132 = Actions.create(new BindingDefinition(key132, action132, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding132);
        }

        Action133 action133 = Action133.INSTANCE;
        Key key133 = Keys.of(Target133.class);
        Binding binding133 = Actions.create(new BindingDefinition(key133, action133, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding133);
        }

        Action134 action134 = Action134.INSTANCE;
        Key key134 = Keys.of(Target134.class);
        // Adding an entry needs an ActionN class with a static INSTANCE field, a matching TargetN
        // class and a block like this one. The literal 1 is copied unchanged, as every block does.
        Binding binding134 = Actions.create(new BindingDefinition(key134, action134, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding134);
        }

        Action135 action135 = Action135.INSTANCE;
        Key key135 = Keys.of(Target135.class);
        Binding binding135 = Actions.create(new BindingDefinition(key135, action135, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding135);
        }

        Action136 action136 = Action136.INSTANCE;
        Key key136 = Keys.of(Target136.class);
        Binding binding136 = Actions.create(new BindingDefinition(key136, action136, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding136);
        }

        // Ten blocks, Action138 to Action147, remain after this one.
        Action137 action137 = Action137.INSTANCE;
        Key key137 = Keys.of(Target137.class);
        Binding binding137 = Actions.create(new BindingDefinition(key137, action137, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding137);
        }

        Action138 action138 = Action138.INSTANCE;
        Key key138 = Keys.of(Target138.class);
        Binding binding138 = Actions.create(new BindingDefinition(key138, action138, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding138);
        }

        Action139 action139 = Action139.INSTANCE;
        Key key139 = Keys.of(Target139.class);
        Binding binding139 = Actions.create(new BindingDefinition(key139, action139, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding139);
        }

        Action140 action140 = Action140.INSTANCE;
        Key key140 = Keys.of(Target140.class);
        Binding binding140 = Actions.create(new BindingDefinition(key140, action140, 1), collector);
        // Every check from here to the end behaves exactly as the first one did. The method keeps
        // no open-state information between blocks.
        if (collector.isOpen()) {
            collector.add(binding140);
        }

        Action141 action141 = Action141.INSTANCE;
        Key key141 = Keys.of(Target141.class);
        Binding binding141 = Actions.create(new BindingDefinition(key141, action141, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding141);
        }

        Action142 action142 = Action142.INSTANCE;
        Key key142 = Keys.of(Target142.class);
        Binding binding142 = Actions.create(new BindingDefinition(key142, action142, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding142);
        }

        Action143 action143 = Action143.INSTANCE;
        Key key143 = Keys.of(Target143.class);
        Binding binding143 = Actions.create(new BindingDefinition(key143, action143, 1), collector);
        if (collector.isOpen()) {
            // Only four adds can follow this one in this call, for indexes 144 to 147.
            collector.add(binding143);
        }

        Action144 action144 = Action144.INSTANCE;
        Key key144 = Keys.of(Target144.class);
        Binding binding144 = Actions.create(new BindingDefinition(key144, action144, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding144);
        }

        Action145 action145 = Action145.INSTANCE;
        Key key145 = Keys.of(Target145.class);
        Binding binding145 = Actions.create(new BindingDefinition(key145, action145, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding145);
        }

        // This is the second-to-last block; index 146 is the 147th binding.
        Action146 action146 = Action146.INSTANCE;
        Key key146 = Keys.of(Target146.class);
        Binding binding146 = Actions.create(new BindingDefinition(key146, action146, 1), collector);
        if (collector.isOpen()) {
            collector.add(binding146);
        }

        // This is the last block: with index 147 the count reaches 148 bindings, numbered 0
        // through 147.
        Action147 action147 = Action147.INSTANCE;
        Key key147 = Keys.of(Target147.class);
        Binding binding147 = Actions.create(new BindingDefinition(key147, action147, 1), collector);
        if (collector.isOpen()) {
            // After this add the method ends. register returns void, so a caller learns nothing
            // from it about how many adds took place.
            collector.add(binding147);
        }
    }

    /**
     * This overrides apply of java.util.function.Function, which the class implements as a raw
     * type, so both the parameter and the result are Object.
     */
    @Override
    public final Object apply(Object collector) {
        // The cast throws ClassCastException for anything that is not a Collector, before any
        // binding is built. A null argument passes the cast and reaches register.
        register((Collector) collector);
        // Unit.INSTANCE is Kotlin's no-value result. Callers that invoke this as a Function get it
        // back whether or not any binding was added.
        return Unit.INSTANCE;
    }

    /**
     * The value is handed to Lambda unchanged. This class keeps no fields of its own, so every
     * instance behaves the same.
     */
    public ActionRegistry(int arity) {
        // Nothing else runs during construction, so creating an instance never calls register and
        // never touches any Action or Target class.
        super(arity);
    }
}
