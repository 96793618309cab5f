// Stand-in for the app's remote APIs: station search, details and prices, price history,
// complaint and statistics (Tankerkoenig style), the statistics web backend, HERE autocomplete,
// lookup and route, coupon redeem and price-alarm settings. One loopback HTTP server; every answer
// is computed from the request and the data file stubs/server/stations.json (read relative to the
// working directory), except that a coupon code is always refused (unpaid). The data's clock is moved so that its latest price change is the moment the
// server starts.
package standin.server

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

class Station(
    val id: String, val name: String, val brand: String, val street: String, val houseNumber: String,
    val postCode: Int, val place: String, val lat: Double, val lng: Double, val open: String? = null,
    val e5: Double? = null, val e10: Double? = null, val diesel: Double? = null, val changed: String,
)

class Place(val id: String, val name: String, val postCode: String, val lat: Double, val lng: Double)

class StandInData(val stations: List<Station>, val places: List<Place>)

class StandInServer private constructor(private val server: HttpServer, private val data: StandInData) {

    /**
     * This is plain HTTP on the loopback interface, whereas the HERE endpoints imitated below are
     * reached over HTTPS.
     */
    val url = "http://localhost:${server.address.port}"

    private val kept = CopyOnWriteArrayList<Map<String, Any?>>()

    /** Complaints received by POST, in arrival order. */
    val complaints: List<Map<String, Any?>> get() = kept.toList()

    // price-alarm state per installation id
    private val alarms = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    private val json = jacksonObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL)

    private val changedAt: Map<String, Long>

    init {
        val times = data.stations.associate { it.id to OffsetDateTime.parse(it.changed).toEpochSecond() }
        val shift = Instant.now().epochSecond / 60 * 60 - times.values.max()
        changedAt = times.mapValues { it.value + shift }
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                ex.reply(500, mapOf("ok" to false, "status" to "error", "message" to e.toString()))
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val q = (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
            val kv = it.split("=", limit = 2)
            kv[0] to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
        val seg = path.split("/").filter { it.isNotEmpty() }
        when {
            // Tankerkoenig-style API
            path == "/api/v4/stations/search" -> ex.reply(200, search(q))
            path == "/api/v4/stations/ids" -> ex.reply(200, byIds(q["ids"].orEmpty()))
            path == "/api/v4/stats" -> ex.reply(200, stats())
            path == "/api/v4/history" -> history(ex, q["id"])
            path == "/api/v4/complaint" -> complaint(ex)
            // statistics web backend
            seg.size == 3 && seg[0] == "v2" && seg[1] == "stations" -> hourly(ex, seg[2])
            seg.size == 3 && seg[0] == "v2" && seg[1] == "price-history" -> datedHistory(ex, seg[2])
            path == "/v2/prices/range" -> ex.reply(200, range())
            path == "/v2/prices/brands-comparison" -> ex.reply(200, brands())
            // price alarm (same host as the statistics web backend)
            seg.size >= 4 && seg[0] == "v2" && seg[1] == "installations" -> alarm(ex, seg[2], seg.drop(3))
            // HERE
            path == "/v1/autocomplete" -> autocomplete(ex, q)
            path == "/v1/lookup" -> lookup(ex, q["id"])
            path == "/v8/routes" -> route(ex, q)
            // coupon: always refused
            seg.size == 4 && seg[0] == "api" && seg[1] == "coupon" && seg[3] == "redeem" -> ex.reply(200, mapOf("success" to false))
            else -> ex.reply(404, mapOf("ok" to false, "status" to "error", "message" to "not found: $path"))
        }
    }

    private fun HttpExchange.reply(code: Int, body: Any?) {
        val bytes = if (body == null) ByteArray(0) else json.writeValueAsBytes(body)
        responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    private fun station(id: String?) = data.stations.firstOrNull { it.id == id }

    private fun notFound() = mapOf("ok" to false, "status" to "error", "message" to STATION_NOT_FOUND)

    // ---- prices: the file's price from its change time on; before it, a two-hour grid of earlier
    // prices (dear mornings, cheap evenings, a slow yearly swing and a per-station variation)

    private fun Station.price(f: Int) = when (f) { 0 -> e5; 1 -> e10; else -> diesel }

    private fun offset(s: Station) = Math.floorMod(s.id.hashCode(), 120) * 60L

    private fun priceAt(s: Station, f: Int, t: Long): Double? {
        val p = s.price(f) ?: return null
        val c = changedAt.getValue(s.id)
        if (t >= c) return p
        val slot = Math.floorDiv(t - offset(s), SLOT)
        val start = slot * SLOT + offset(s)
        val hour = Instant.ofEpochSecond(start).atZone(ZONE).hour
        val swing = sin((c - start) / (365.0 * DAY) * 2 * PI) * 8
        val cents = PATTERN[hour] + Random(s.id.hashCode() * 31L + f * 7919L + slot).nextInt(5) - 2 + swing
        return round3(p + cents.roundToLong() / 100.0)
    }

    /** Price changes of fuel [f] since [from] (the one in force at [from] first), oldest first. */
    private fun changes(s: Station, f: Int, from: Long): List<Pair<Long, Double>> {
        val c = changedAt.getValue(s.id)
        val out = mutableListOf<Pair<Long, Double>>()
        var t = Math.floorDiv(from - offset(s), SLOT) * SLOT + offset(s)
        while (t < c) {
            val p = priceAt(s, f, t) ?: return emptyList()
            if (out.lastOrNull()?.second != p) out += t to p
            t += SLOT
        }
        s.price(f)?.let { if (out.lastOrNull()?.second != it) out += c to it }
        return out
    }

    // ---- opening times: "Mo-Fr 06:00-22:00, Sa 07:00-20:00"; none = open all day

    private class Opening(val days: List<Int>, val from: LocalTime, val to: LocalTime)

    private fun openings(s: Station) = s.open?.split(", ")?.map { e ->
        val (d, span) = e.split(" ")
        val ds = d.split("-").map { DAYS_DE.indexOf(it) + 1 }
        val (a, b) = span.split("-").map { LocalTime.parse(it) }
        Opening((ds.first()..ds.last()).toList(), a, b)
    } ?: emptyList()

    private fun stationJson(s: Station): Map<String, Any?> {
        val now = ZonedDateTime.now(ZONE)
        val o = openings(s)
        val today = o.firstOrNull { now.dayOfWeek.value in it.days && now.toLocalTime() >= it.from && now.toLocalTime() < it.to }
        val isOpen = o.isEmpty() || today != null
        val opensAt = if (isOpen) null else (0..7L).flatMap { d ->
            val date = now.toLocalDate().plusDays(d)
            o.filter { date.dayOfWeek.value in it.days }.map { date.atTime(it.from).atZone(ZONE) }
        }.filter { it.isAfter(now) }.minOrNull()
        val c = changedAt.getValue(s.id)
        return mapOf(
            "id" to s.id, "name" to s.name, "brand" to s.brand, "street" to "${s.street} ${s.houseNumber}",
            "postalCode" to s.postCode.toString(), "place" to s.place, "coords" to mapOf("lat" to s.lat, "lng" to s.lng),
            "isOpen" to isOpen,
            "fuels" to (0..2).mapNotNull { f ->
                s.price(f)?.let { p ->
                    val change = round3(p - priceAt(s, f, c - 1)!!)
                    val time = Instant.ofEpochSecond(c).atZone(ZONE).format(OFFSET_TIME)
                    mapOf("name" to NAMES[f], "price" to p, "lastChange" to mapOf("amount" to change, "timestamp" to time))
                }
            },
            "openingTimes" to o.map {
                mapOf("days" to it.days.map { d -> DAYS_EN[d - 1] }, "times" to listOf(mapOf("open" to "${it.from}", "close" to "${it.to}")))
            },
            "volatility" to (changes(s, 0, Instant.now().epochSecond - 7 * DAY).size - 1).coerceAtLeast(0),
            "opensAt" to opensAt?.format(OFFSET_TIME),
            "closesAt" to today?.let { now.toLocalDate().atTime(it.to).atZone(ZONE).format(OFFSET_TIME) },
        )
    }

    // ---- station API

    private fun search(q: Map<String, String>): Map<String, Any?> {
        val lat = q["lat"]?.toDoubleOrNull()
        val lng = q["lng"]?.toDoubleOrNull()
        val rad = q["rad"]?.toDoubleOrNull()
        if (lat == null || lng == null || rad == null || rad <= 0 || rad > 25) {
            return mapOf("ok" to false, "status" to "error", "message" to "parameter error")
        }
        val found = data.stations.map { it to km(lat, lng, it.lat, it.lng) }.filter { it.second <= rad }
        // by distance unless asked for sort=price (of type=e5|e10|diesel)
        val f = KEYS.indexOf(q["type"])
        val sorted = if (q["sort"] == "price" && f >= 0) {
            found.sortedWith(compareBy<Pair<Station, Double>, Double?>(nullsLast()) { it.first.price(f) }.thenBy { it.second })
        } else {
            found.sortedBy { it.second }
        }
        return mapOf("ok" to true, "status" to "ok", "stations" to sorted.map { stationJson(it.first) })
    }

    /** Stations of the known ids; if none is known, the API's error. */
    private fun byIds(ids: String): Map<String, Any?> {
        val found = ids.split(",").mapNotNull { station(it) }
        if (found.isEmpty()) return notFound()
        return mapOf("ok" to true, "status" to "ok", "stations" to found.map { stationJson(it) })
    }

    private fun stats(): Map<String, Any?> = mapOf("ok" to true, "status" to "ok") +
        (0..2).associate { f ->
            val p = data.stations.mapNotNull { it.price(f) }
            KEYS[f] to mapOf("count" to p.size, "mean" to round3(p.average()))
        }

    private fun history(ex: HttpExchange, id: String?) {
        val s = station(id) ?: return ex.reply(404, notFound())
        // the last 7 days; the price in force at the window's start is stamped with that start
        val from = Instant.now().epochSecond - 7 * DAY
        val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
        val m = linkedMapOf<String, Any?>("station" to s.id)
        for (f in 0..2) {
            m[HISTORY_KEYS[f]] = changes(s, f, from).map { (t, p) ->
                mapOf("change" to Instant.ofEpochSecond(maxOf(t, from)).atZone(ZONE).format(fmt), "price" to p.toString())
            }
        }
        ex.reply(200, m)
    }

    private fun complaint(ex: HttpExchange) {
        val body: Map<String, Any?> = json.readValue(ex.requestBody.readBytes())
        if (station(body["id"] as? String) == null || (body["type"] as? String).isNullOrBlank()) {
            return ex.reply(200, mapOf("ok" to false, "status" to "error", "message" to "invalid complaint"))
        }
        kept += body
        ex.reply(200, mapOf("ok" to true, "status" to "ok"))
    }

    // ---- statistics web backend

    private fun hourly(ex: HttpExchange, id: String) {
        val s = station(id) ?: return ex.reply(404, mapOf("message" to "station not found"))
        val days = (1..14).map { LocalDate.now(ZONE).minusDays(it.toLong()) }
        val hours = (0..23).map { h ->
            h to (0..2).map { f ->
                s.price(f)?.let { days.map { d -> priceAt(s, f, d.atTime(h, 0).atZone(ZONE).toEpochSecond())!! }.average() }
            }
        }
        val means = hours.map { it.first to it.second.filterNotNull().average() }
        val best = means.filter { it.second <= means.minOf { m -> m.second } + 0.002 }.map { it.first }
        val spans = best.fold(mutableListOf<IntRange>()) { acc, h ->
            if (acc.lastOrNull()?.last == h - 1) acc[acc.size - 1] = acc.last().first..h else acc += h..h
            acc
        }
        ex.reply(200, mapOf(
            "bestTimes" to spans.map { mapOf("start" to hhmm(it.first), "end" to if (it.last == 23) "23:59" else hhmm(it.last + 1)) },
            "hourlyAverage" to hours.map { (h, p) ->
                mapOf("time" to hhmm(h), "e5" to p[0]?.let(::round3), "e10" to p[1]?.let(::round3), "diesel" to p[2]?.let(::round3))
            },
        ))
    }

    private fun datedHistory(ex: HttpExchange, duration: String) {
        val n = mapOf("14d" to 14, "30d" to 30, "1y" to 365, "2y" to 730, "5y" to 1826)[duration]
            ?: return ex.reply(404, mapOf("message" to "unknown duration"))
        val today = LocalDate.now(ZONE)
        ex.reply(200, mapOf("prices" to (n - 1 downTo 0).map { d ->
            val day = today.minusDays(d.toLong())
            val t = day.atTime(12, 0).atZone(ZONE).toEpochSecond()
            mapOf("date" to day.toString()) + (0..2).associate { f ->
                KEYS[f] to round3(data.stations.mapNotNull { priceAt(it, f, t) }.average())
            }
        }))
    }

    private fun range() = (0..2).flatMap { f ->
        val p = data.stations.mapNotNull { it.price(f) }
        listOf(KEYS[f] + "Min" to p.min(), KEYS[f] + "Max" to p.max())
    }.toMap()

    private fun brands(): Map<String, Any?> {
        val mean = (0..2).map { f -> data.stations.mapNotNull { it.price(f) }.average() }
        val diff = data.stations.groupBy { it.brand }.map { (brand, list) ->
            brand to round3(list.flatMap { s -> (0..2).mapNotNull { f -> s.price(f)?.minus(mean[f]) } }.average())
        }.sortedByDescending { it.second }
        return mapOf("brands" to diff.map { mapOf("name" to it.first, "priceDifferenceToAverage" to it.second) })
    }

    // ---- HERE

    private fun hereError(code: Int, title: String) = mapOf("status" to code, "title" to title)

    // as HERE labels a German place: "50733 Köln-Nippes, Deutschland"
    private fun label(p: Place) = "${p.postCode} ${p.name}, Deutschland"

    /**
     * This stub neither reads nor checks an apiKey, unlike HERE, which refuses a request without
     * credentials. A query matches a place whose name contains it, with ü, ö, ä and ß spelled out,
     * or whose postcode starts with it. Matches come from the data file only.
     */
    private fun autocomplete(ex: HttpExchange, q: Map<String, String>) {
        val query = q["q"].orEmpty().trim().lowercase()
        if (query.isEmpty()) return ex.reply(400, hereError(400, "Illegal input for parameter 'q'"))
        val items = data.places.filter { umlauts(it.name.lowercase()).contains(query) || it.postCode.startsWith(query) }
            .take(q["limit"]?.toIntOrNull() ?: 5)
            .map { mapOf("id" to it.id, "title" to it.name, "address" to mapOf("label" to label(it))) }
        ex.reply(200, mapOf("items" to items))
    }

    private fun lookup(ex: HttpExchange, id: String?) {
        val p = data.places.firstOrNull { it.id == id } ?: return ex.reply(404, hereError(404, "Not found"))
        ex.reply(200, mapOf(
            "id" to p.id, "title" to p.name, "address" to mapOf("label" to label(p)),
            "position" to mapOf("lat" to p.lat, "lng" to p.lng),
        ))
    }

    /**
     * This stub ignores transportMode and return, so the answer always holds both the summary and
     * the polyline. HERE returns those only when return asks for them. The geometry is a bent
     * straight line driven at a steady 80 km/h, not a route along roads.
     */
    private fun route(ex: HttpExchange, q: Map<String, String>) {
        val o = q["origin"]?.split(",")?.mapNotNull { it.toDoubleOrNull() }
        val d = q["destination"]?.split(",")?.mapNotNull { it.toDoubleOrNull() }
        if (o?.size != 2 || d?.size != 2) return ex.reply(400, hereError(400, "Illegal input for parameter 'origin' or 'destination'"))
        // a slightly bent line: points along the straight line, pushed sideways by a sine arc
        val n = (km(o[0], o[1], d[0], d[1]) / 2).toInt().coerceIn(8, 60)
        val points = (0..n).map { i ->
            val t = i.toDouble() / n
            val bend = 0.08 * sin(PI * t)
            Pair(o[0] + t * (d[0] - o[0]) - bend * (d[1] - o[1]), o[1] + t * (d[1] - o[1]) + bend * (d[0] - o[0]))
        }
        val length = points.zipWithNext { a, b -> km(a.first, a.second, b.first, b.second) }.sum() * 1000
        val duration = (length / (80 / 3.6)).toInt()
        val summary = mapOf("length" to length.toInt(), "duration" to duration, "baseDuration" to duration)
        val section = mapOf("type" to "vehicle", "summary" to summary, "polyline" to encodePolyline(points))
        ex.reply(200, mapOf("routes" to listOf(mapOf("sections" to listOf(section)))))
    }

    // ---- price alarm, kept per installation id

    /** What is stored for [installationId]: "settings", "station-alarm", "pausedUntil". */
    fun priceAlarm(installationId: String): Map<String, Any?> = alarms[installationId].orEmpty()

    private fun alarm(ex: HttpExchange, id: String, rest: List<String>) {
        val state = alarms.getOrPut(id) { ConcurrentHashMap() }
        val key = rest.joinToString("/")
        if (ex.requestMethod == "GET") {
            val paused = (state["pausedUntil"] as LocalDateTime?)?.takeIf { it.isAfter(LocalDateTime.now(ZONE)) }
            return when (key) {
                "settings" -> ex.reply(200, (state[key] as Map<*, *>?)?.let {
                    mapOf("enabled" to it["enabled"], "pushMode" to it["pushMode"], "pausedUntil" to paused?.toString())
                })
                "station-alarm" -> ex.reply(200, (state[key] as Map<*, *>?)?.let {
                    mapOf("fuelType" to it["fuelType"], "priceThreshold" to it["priceThreshold"], "stationIds" to it["stationUuids"])
                })
                else -> ex.reply(404, null)
            }
        }
        val body: Map<String, Any?> = ex.requestBody.readBytes().let { if (it.isEmpty()) emptyMap() else json.readValue(it) }
        when {
            key == "settings" || key == "station-alarm" -> state[key] = body
            key == "push-token" -> (state["settings"] as Map<*, *>?)?.let { state["settings"] = it + ("pushToken" to body["pushToken"]) }
            rest.size == 2 && rest[0] == "pause" -> {
                val n = rest[1].dropLast(1).toLong()
                val now = LocalDateTime.now(ZONE).withNano(0)
                state["pausedUntil"] = if (rest[1].endsWith("h")) now.plusHours(n) else now.plusDays(n)
            }
            else -> return ex.reply(404, null)
        }
        ex.reply(200, null)
    }

    companion object {
        private const val STATION_NOT_FOUND = "Station nicht vorhanden oder geschlossen"
        private const val SLOT = 2 * 3600L
        private const val DAY = 86400L
        private val ZONE = ZoneId.of("Europe/Berlin")
        private val OFFSET_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        private val KEYS = listOf("e5", "e10", "diesel")
        private val NAMES = listOf("Super E5", "Super E10", "Diesel")
        private val HISTORY_KEYS = listOf("E5", "E10", "Diesel")
        private val DAYS_DE = listOf("Mo", "Di", "Mi", "Do", "Fr", "Sa", "So")
        private val DAYS_EN = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
        /** Cents added to a price by hour of day. */
        private val PATTERN = intArrayOf(2, 2, 2, 2, 2, 4, 4, 4, 4, 1, 1, 1, -1, -1, -1, -1, -2, -2, -4, -4, -4, -2, 1, 1)
        private const val POLYLINE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"

        /** Starts the server on a free port of the loopback interface. */
        fun start(): StandInServer {
            val reader = jacksonObjectMapper().enable(JsonParser.Feature.ALLOW_COMMENTS)
            val data: StandInData = reader.readValue(File("stubs/server/stations.json"))
            return StandInServer(HttpServer.create(InetSocketAddress("localhost", 0), 0), data)
        }

        private fun round3(v: Double) = Math.round(v * 1000) / 1000.0

        private fun hhmm(h: Int) = "%02d:00".format(h)

        private fun umlauts(s: String) = s.replace("ü", "ue").replace("ö", "oe").replace("ä", "ae").replace("ß", "ss")

        /** Great-circle distance in km. */
        private fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
            return 2 * 6371.0 * asin(sqrt(a))
        }

        /**
         * HERE flexible polyline, 2D: version 1, a header holding the precision (5), then per point
         * the deltas of lat and lng scaled by 10^5, each as a zig-zag signed varint of 5-bit chunks
         * (low chunk first, 0x20 = more follows) written with the URL-safe base64 letters.
         */
        private fun encodePolyline(points: List<Pair<Double, Double>>): String {
            val precision = 5
            val out = StringBuilder()
            fun unsigned(value: Long) {
                var v = value
                while (v >= 0x20) {
                    out.append(POLYLINE_CHARS[((v and 0x1F) or 0x20).toInt()])
                    v = v shr 5
                }
                out.append(POLYLINE_CHARS[v.toInt()])
            }
            fun signed(v: Long) = unsigned(if (v < 0) (v shl 1).inv() else v shl 1)
            unsigned(1)
            unsigned(precision.toLong())
            val scale = 10.0.pow(precision)
            var lastLat = 0L
            var lastLng = 0L
            for ((lat, lng) in points) {
                val a = (lat * scale).roundToLong()
                val b = (lng * scale).roundToLong()
                signed(a - lastLat)
                signed(b - lastLng)
                lastLat = a
                lastLng = b
            }
            return out.toString()
        }
    }
}
