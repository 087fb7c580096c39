#!/usr/bin/env python3
# Builds the study databases bundled as src/main/res/raw/*.db from the data in this file.
# Run it again after editing the data: every .db is deleted and rebuilt. Python 3 stdlib only.
# Column order matters: many readers use cursor.getString(index). See /work/tools/data.md.
import json
import os
import sqlite3

RAW = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'res', 'raw')


def rows(text):
    """One row per non-blank line, fields separated by '|'."""
    return [line.strip().split('|') for line in text.strip().split('\n') if line.strip()]


def build(name, *tables):
    """tables: (table, 'col col# ...', rows). A '#' column is INTEGER; a first '#' column is an id
    numbered 1, 2, ... and left out of the rows. Short rows are padded with NULLs."""
    path = os.path.join(RAW, name + '.db')
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    for table, cols, data in tables:
        cols = cols.split()
        auto = cols[0].endswith('#')
        defs = ['"%s" %s' % (c.rstrip('#'), 'INTEGER' if c.endswith('#') else 'TEXT') for c in cols]
        if auto:
            defs[0] += ' PRIMARY KEY'
        db.execute('CREATE TABLE %s (%s)' % (table, ', '.join(defs)))
        for i, r in enumerate(data, 1):
            r = ([i] if auto else []) + list(r)
            r += [None] * (len(cols) - len(r))
            r = [int(v) if c.endswith('#') and v is not None else v for c, v in zip(cols, r)]
            db.execute('INSERT INTO %s VALUES (%s)' % (table, ','.join('?' * len(cols))), r)
    db.commit()
    db.execute('VACUUM')
    db.close()


def book(text):
    """'#chapter' lines start a chapter; 'title|content' lines are its entries -> (title, chapter, content)."""
    out, chapter = [], ''
    for r in rows(text):
        if r[0].startswith('#'):
            chapter = r[0][1:]
        else:
            out.append((r[0], chapter, r[1]))
    return out


# ---------------------------------------------------------------- 语文
# poem: 0 _id, 1 mingcheng, 2 zuozhe, 3 keben, 4 congshu, 5 chaodai, 6 fenlei, 7 shangxi, 12 zhaiyao, 13 yuanwen
POEMS = rows('''
静夜思|李白|七年级上册|唐诗三百首|唐|思乡|借明月抒发游子思乡之情，语言浅白而意味深长。|月夜思乡的名篇|床前明月光，疑是地上霜。举头望明月，低头思故乡。
春晓|孟浩然|七年级上册|千家诗|唐|写景|从听觉落笔写春晨，惜春之情含而不露。|春日清晨即景|春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。
登鹳雀楼|王之涣|七年级下册|唐诗三百首|唐|哲理|前两句写景壮阔，后两句寓含站得高才能看得远的道理。|登高望远|白日依山尽，黄河入海流。欲穷千里目，更上一层楼。
送元二使安西|王维|七年级下册|唐诗三百首|唐|送别|以劝酒作结，把惜别之情写得深沉含蓄。|渭城送别友人|渭城朝雨浥轻尘，客舍青青柳色新。劝君更尽一杯酒，西出阳关无故人。
游子吟|孟郊|八年级上册|唐诗三百首,千家诗|唐|亲情|以缝衣细节写母爱，结尾以寸草比喻子女难报春晖。|歌颂母爱|慈母手中线，游子身上衣。临行密密缝，意恐迟迟归。谁言寸草心，报得三春晖。
饮湖上初晴后雨|苏轼|八年级上册|千家诗|宋|写景|以西子比西湖，写出西湖晴雨皆宜的美。|西湖晴雨皆美|水光潋滟晴方好，山色空蒙雨亦奇。欲把西湖比西子，淡妆浓抹总相宜。
题西林壁|苏轼|八年级上册|千家诗|宋|哲理|由游山所见引出当局者迷的道理。|观庐山悟理|横看成岭侧成峰，远近高低各不同。不识庐山真面目，只缘身在此山中。
如梦令|李清照|八年级下册|宋词三百首|宋|写景|回忆少女时代溪亭游乐，清新活泼。|溪亭泛舟忆旧|常记溪亭日暮，沉醉不知归路。兴尽晚回舟，误入藕花深处。争渡，争渡，惊起一滩鸥鹭。
关雎|佚名|八年级下册|诗经|先秦|爱情|以雎鸠和鸣起兴，写君子对淑女的思慕。|《诗经》首篇|关关雎鸠，在河之洲。窈窕淑女，君子好逑。参差荇菜，左右流之。窈窕淑女，寤寐求之。
蒹葭|佚名|八年级下册|诗经|先秦|爱情|以秋水蒹葭为背景，写追寻伊人而不可得的惆怅。|秋水怀人|蒹葭苍苍，白露为霜。所谓伊人，在水一方。溯洄从之，道阻且长。溯游从之，宛在水中央。
''')
LABELS = lambda s: [[x] for x in s.split()]
build('poem',
      ('poem', '_id# mingcheng zuozhe keben congshu chaodai fenlei shangxi yiwen zhushi beijing zuozhejianjie zhaiyao yuanwen',
       [p[:7] + [None] * 4 + p[7:] for p in POEMS]),
      # mingju: 0 _id, 1 type, 2 zuozhe, 3 the line, 4 its source, 5 the poem's _id
      ('mingju', '_id# type zuozhe mingju chuchu shiid#', rows('''
爱情|佚名|窈窕淑女，君子好逑。|《关雎》|9
爱情|佚名|所谓伊人，在水一方。|《蒹葭》|10
离别|王维|劝君更尽一杯酒，西出阳关无故人。|《送元二使安西》|4
人生|王之涣|欲穷千里目，更上一层楼。|《登鹳雀楼》|3
人生|苏轼|不识庐山真面目，只缘身在此山中。|《题西林壁》|7
生活|孟郊|谁言寸草心，报得三春晖。|《游子吟》|5
生活|李白|举头望明月，低头思故乡。|《静夜思》|1
四季|孟浩然|春眠不觉晓，处处闻啼鸟。|《春晓》|2
四季|苏轼|水光潋滟晴方好，山色空蒙雨亦奇。|《饮湖上初晴后雨》|6
''')),
      ('keben', 'id# name', LABELS('七年级上册 七年级下册 八年级上册 八年级下册')),
      ('congshu', 'id# name', LABELS('唐诗三百首 宋词三百首 千家诗 诗经')),
      ('chaodai', 'id# name', LABELS('先秦 唐 宋')),
      ('fenlei', 'id# name', LABELS('写景 思乡 送别 亲情 哲理 爱情')))
# The same poems for the server replacement's getPomeInfo (Store loads it), by poem _id.
SERVER = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'stubs', 'server', 'com', 'zenrivik', 'book', 'server')
with open(os.path.join(SERVER, 'poems.json'), 'w', encoding='utf-8') as f:
    json.dump({str(i): {'mingcheng': p[0], 'chaodai': p[4], 'zuozhe': p[1], 'yuanwen': p[8]}
               for i, p in enumerate(POEMS, 1)}, f, ensure_ascii=False, indent=0)

# cihai: 0 id, 1 title, 2 pinyin, 3 content, 4 from, 5 example, 6 jinyici, 7 fanyici
build('cycd', ('cihai', 'id# title pinyin content from example jinyici fanyici', rows('''
画蛇添足|huà shé tiān zú|比喻做了多余的事，反而不恰当。|《战国策·齐策二》|文章已经写完整了，再加这一段就是画蛇添足。|多此一举|恰到好处
守株待兔|shǒu zhū dài tù|比喻死守狭隘经验不知变通，或妄想不劳而获。|《韩非子·五蠹》|学习要主动探索，不能守株待兔。|刻舟求剑|通权达变
亡羊补牢|wáng yáng bǔ láo|丢了羊再修补羊圈，比喻出了问题及时补救。|《战国策·楚策四》|发现错误马上改正，亡羊补牢，为时未晚。|知错就改|将错就错
井底之蛙|jǐng dǐ zhī wā|比喻见识狭窄的人。|《庄子·秋水》|多读书、多见识，才不会做井底之蛙。|坐井观天|见多识广
刻舟求剑|kè zhōu qiú jiàn|比喻拘泥成例，不懂得随情况变化而改变办法。|《吕氏春秋·察今》|情况变了还用老办法，无异于刻舟求剑。|墨守成规|随机应变
对牛弹琴|duì niú tán qín|比喻对不懂道理的人讲道理，也讥笑说话不看对象。|汉·牟融《理惑论》|跟外行讲这些术语，简直是对牛弹琴。|白费口舌|有的放矢
掩耳盗铃|yǎn ěr dào líng|比喻自己欺骗自己。|《吕氏春秋·自知》|抄来的作业骗不了考试，那是掩耳盗铃。|自欺欺人|实事求是
叶公好龙|yè gōng hào lóng|比喻口头上说爱好某事物，实际上并不真爱好。|汉·刘向《新序·杂事》|嘴上说爱读书却从不翻书，真是叶公好龙。|言行不一|表里如一
胸有成竹|xiōng yǒu chéng zhú|比喻做事之前已经有了通盘的考虑。|宋·晁补之《赠文潜甥杨克一学文与可画竹求诗》|他复习得很充分，走进考场胸有成竹。|成竹在胸|心中无数
破釜沉舟|pò fǔ chén zhōu|比喻下定决心，不顾一切干到底。|《史记·项羽本纪》|我们要以破釜沉舟的决心迎接中考。|背水一战|瞻前顾后
''')))

build('shici', ('gaozhongwenyanshici', 'id# title content', rows('''
爱|①喜爱。例：予独爱莲之出淤泥而不染。②吝惜。例：百姓皆以王为爱也。
安|①安全，安定。②怎么，哪里。例：燕雀安知鸿鹄之志哉！
兵|①兵器。例：斩木为兵。②军队。③战争。
察|①观察，仔细看。②考察，了解。例：小大之狱，虽不能察，必以情。
度|①渡过，越过。例：关山度若飞。②估计，推测。
故|①缘故，原因。②旧的，原来的。③所以，因此。
顾|①回头看。②拜访。例：三顾臣于草庐之中。③只是，不过。
假|①借。例：假舟楫者，非能水也。②凭借。③不真实的。
''')))

build('chuzhongbibei', ('chuzhongbibei', 'id# title content label1 label2 label3', rows('''
通假字|用音同或音近的字代替本字，如“不亦说乎”中“说”通“悦”。|语文|文言文基础|通假字
古今异义|如“妻子”古义指妻子和儿女，今义专指男子的配偶。|语文|文言文基础|古今异义
唐宋八大家|韩愈、柳宗元、欧阳修、苏洵、苏轼、苏辙、王安石、曾巩。|语文|文学常识|古代作家
鲁迅|原名周树人，著有小说集《呐喊》《彷徨》、散文集《朝花夕拾》。|语文|文学常识|现代作家
一般现在时|表示经常性、习惯性的动作或客观事实，主语为第三人称单数时动词加-s/-es。|英语|语法|时态
一般过去时|表示过去发生的动作或存在的状态，常与yesterday、last week等连用。|英语|语法|时态
名词复数|一般加-s；以s、x、ch、sh结尾加-es；辅音字母加y结尾变y为i再加-es。|英语|语法|名词
常用短语|look after 照顾；give up 放弃；be good at 擅长；take part in 参加。|英语|词汇|短语
声音的产生|声音由物体振动产生，传播需要介质，真空不能传声。|物理|声和光|声现象
光的折射|光从空气斜射入水中时，折射角小于入射角。|物理|声和光|光现象
牛顿第一定律|一切物体在没有受到力的作用时，总保持静止或匀速直线运动状态。|物理|力和运动|运动和力
杠杆平衡条件|动力×动力臂=阻力×阻力臂，即F₁l₁=F₂l₂。|物理|力和运动|简单机械
分子|分子是保持物质化学性质的最小粒子。|化学|物质构成|微粒
原子|原子是化学变化中的最小粒子，由原子核和核外电子构成。|化学|物质构成|微粒
酸的通性|使紫色石蕊溶液变红，能与活泼金属、金属氧化物、碱和某些盐反应。|化学|酸碱盐|酸
中和反应|酸与碱作用生成盐和水，如HCl+NaOH=NaCl+H₂O。|化学|酸碱盐|碱
经纬度|经度0°~180°，分东西经；纬度0°~90°，以赤道为界分南北纬。|地理|地球和地图|地球仪
比例尺|比例尺=图上距离÷实地距离；比例尺越大，范围越小，内容越详细。|地理|地球和地图|地图
七大洲|亚洲、非洲、北美洲、南美洲、南极洲、欧洲、大洋洲，亚洲面积最大。|地理|陆地和海洋|大洲和大洋
板块构造学说|全球由六大板块组成，板块交界地带多火山、地震。|地理|陆地和海洋|海陆变迁
''')))

# ---------------------------------------------------------------- 数学, 物理
build('czsx', ('chuzhongshuxue', 'id# title content', rows('''
完全平方公式|(a±b)²=a²±2ab+b²
平方差公式|(a+b)(a−b)=a²−b²
一元二次方程求根公式|x=[−b±√(b²−4ac)]÷2a（b²−4ac≥0）
勾股定理|直角三角形两直角边a、b的平方和等于斜边c的平方：a²+b²=c²
三角形内角和定理|三角形三个内角的和等于180°
圆的周长与面积|C=2πr，S=πr²
二次函数顶点坐标|y=ax²+bx+c的顶点为(−b/2a，(4ac−b²)/4a)
等腰三角形的性质|等边对等角；顶角平分线、底边上的中线和高互相重合（三线合一）
''')))

build('czsxgl', ('zmbook', 'id# neirong', rows('''
同位角相等，两直线平行。
内错角相等，两直线平行。
两点之间，线段最短。
过一点有且只有一条直线与已知直线垂直。
全等三角形的对应边相等，对应角相等。
直角三角形斜边上的中线等于斜边的一半。
平行四边形的对角线互相平分。
同弧所对的圆周角等于它所对圆心角的一半。
''')))

# zmbook here has no id: 0 title, 1 content
build('czwuli', ('zmbook', 'title content', rows('''
速度|v=s/t，国际单位m/s，1 m/s=3.6 km/h。
密度|ρ=m/V，水的密度为1.0×10³ kg/m³。
重力|G=mg，g取9.8 N/kg，方向竖直向下。
压强|p=F/S，单位帕斯卡（Pa）。
浮力|阿基米德原理：F浮=G排=ρ液gV排。
欧姆定律|I=U/R，电流与电压成正比，与电阻成反比。
电功率|P=W/t=UI，单位瓦特（W）。
光的反射定律|反射光线、入射光线和法线在同一平面内，反射角等于入射角。
''')))

# ---------------------------------------------------------------- 英语
# juniorhigh*: 0 ID, 1 SPELLING (SPELLINGID in juniorhighthree), 2 MEANNING, 3 PHONETIC_ALPHABET, 4 UNIT, 5 SENTENCE
WORDS1 = rows('''
apple|n. 苹果|[ˈæpl]|Unit 1|An apple a day keeps the doctor away. 一天一苹果，医生远离我。
teacher|n. 教师|[ˈtiːtʃə]|Unit 1|Our English teacher is very kind. 我们的英语老师很和蔼。
friend|n. 朋友|[frend]|Unit 2|A friend in need is a friend indeed. 患难见真情。
school|n. 学校|[skuːl]|Unit 2|I go to school by bike. 我骑自行车上学。
family|n. 家庭|[ˈfæməli]|Unit 3|There are four people in my family. 我家有四口人。
morning|n. 早晨|[ˈmɔːnɪŋ]|Unit 3|I get up at six every morning. 我每天早上六点起床。
birthday|n. 生日|[ˈbɜːθdeɪ]|Unit 4|When is your birthday? 你的生日是什么时候？
music|n. 音乐|[ˈmjuːzɪk]|Unit 4|She likes listening to music. 她喜欢听音乐。
pencil|n. 铅笔|[ˈpensl]|Unit 5|Can I borrow your pencil? 我能借用你的铅笔吗？
window|n. 窗户|[ˈwɪndəʊ]|Unit 5|Please open the window. 请打开窗户。
breakfast|n. 早餐|[ˈbrekfəst]|Unit 5|I have breakfast at seven. 我七点吃早餐。
sister|n. 姐妹|[ˈsɪstə]|Unit 6|My sister is a student. 我姐姐是学生。
color|n. 颜色|[ˈkʌlə]|Unit 6|What color is your bag? 你的书包是什么颜色？
orange|n. 橙子 adj. 橙色的|[ˈɒrɪndʒ]|Unit 6|I'd like an orange. 我想要一个橙子。
basketball|n. 篮球|[ˈbɑːskɪtbɔːl]|Unit 7|Let's play basketball after school. 放学后我们去打篮球吧。
library card|n. 借书证|[ˈlaɪbrəri kɑːd]|Unit 7|Don't forget your library card. 别忘了你的借书证。
sweater|n. 毛衣|[ˈswetə]|Unit 7|This sweater is too big for me. 这件毛衣我穿太大了。
month|n. 月份|[mʌnθ]|Unit 8|There are twelve months in a year. 一年有十二个月。
subject|n. 学科|[ˈsʌbdʒɪkt]|Unit 9|My favorite subject is science. 我最喜欢的学科是科学。
useful|adj. 有用的|[ˈjuːsfl]|Unit 9|English is very useful. 英语很有用。
weekend|n. 周末|[ˌwiːkˈend]|Unit 9|What do you do on weekends? 你周末做什么？
thirsty|adj. 口渴的|[ˈθɜːsti]|Unit 9|I'm thirsty. Can I have some water? 我渴了，能喝点水吗？
''')
WORDS2 = rows('''
weather|n. 天气|[ˈweðə]|Unit 1|What's the weather like today? 今天天气怎么样？
holiday|n. 假期|[ˈhɒlədeɪ]|Unit 1|We had a great holiday in Hainan. 我们在海南度过了愉快的假期。
healthy|adj. 健康的|[ˈhelθi]|Unit 2|Eating vegetables keeps you healthy. 吃蔬菜让你保持健康。
country|n. 国家；乡村|[ˈkʌntri]|Unit 2|China is a great country. 中国是一个伟大的国家。
excited|adj. 兴奋的|[ɪkˈsaɪtɪd]|Unit 3|The children were excited about the trip. 孩子们对这次旅行很兴奋。
library|n. 图书馆|[ˈlaɪbrəri]|Unit 3|I often read books in the library. 我常在图书馆看书。
festival|n. 节日|[ˈfestɪvl]|Unit 4|The Spring Festival is the most important festival in China. 春节是中国最重要的节日。
environment|n. 环境|[ɪnˈvaɪrənmənt]|Unit 4|We should protect the environment. 我们应该保护环境。
vacation|n. 假期|[vəˈkeɪʃn]|Unit 5|Where did you go on vacation? 你假期去了哪里？
exercise|n./v. 锻炼|[ˈeksəsaɪz]|Unit 5|I exercise every morning. 我每天早上锻炼。
junk food|n. 垃圾食品|[dʒʌŋk fuːd]|Unit 5|Eating too much junk food is bad for you. 吃太多垃圾食品对你有害。
outgoing|adj. 外向的|[ˈaʊtɡəʊɪŋ]|Unit 6|My brother is more outgoing than me. 我哥哥比我外向。
theater|n. 剧院|[ˈθɪətə]|Unit 6|Which is the best movie theater? 哪家电影院最好？
talent|n. 天赋|[ˈtælənt]|Unit 6|She has a talent for music. 她有音乐天赋。
future|n. 将来|[ˈfjuːtʃə]|Unit 7|What will the future be like? 未来会是什么样子？
robot|n. 机器人|[ˈrəʊbɒt]|Unit 7|Robots will help us do housework. 机器人将帮我们做家务。
recipe|n. 食谱|[ˈresəpi]|Unit 8|Follow the recipe step by step. 按照食谱一步步来。
invitation|n. 邀请|[ˌɪnvɪˈteɪʃn]|Unit 8|Thanks for your invitation. 谢谢你的邀请。
chore|n. 家务|[tʃɔː]|Unit 9|I do chores on weekends. 我周末做家务。
advice|n. 建议|[ədˈvaɪs]|Unit 9|Can you give me some advice? 你能给我一些建议吗？
dolphin|n. 海豚|[ˈdɒlfɪn]|Unit 10|Dolphins are very clever. 海豚非常聪明。
population|n. 人口|[ˌpɒpjuˈleɪʃn]|Unit 10|China has a large population. 中国人口众多。
''')
WORDS3 = rows('''
pronounce|v. 发音|[prəˈnaʊns]|Unit 1|How do you pronounce this word? 这个单词怎么读？
attitude|n. 态度|[ˈætɪtjuːd]|Unit 1|Attitude is everything. 态度决定一切。
invention|n. 发明|[ɪnˈvenʃn]|Unit 2|The telephone is a great invention. 电话是一项伟大的发明。
promise|v./n. 承诺|[ˈprɒmɪs]|Unit 2|Keep your promise. 要信守诺言。
volunteer|n. 志愿者|[ˌvɒlənˈtɪə]|Unit 3|She works as a volunteer in the museum. 她在博物馆做志愿者。
pollution|n. 污染|[pəˈluːʃn]|Unit 3|Air pollution is a serious problem. 空气污染是个严重的问题。
culture|n. 文化|[ˈkʌltʃə]|Unit 4|I am interested in Chinese culture. 我对中国文化感兴趣。
courage|n. 勇气|[ˈkʌrɪdʒ]|Unit 4|It takes courage to tell the truth. 说实话需要勇气。
especially|adv. 尤其|[ɪˈspeʃəli]|Unit 5|I like fruit, especially apples. 我喜欢水果，尤其是苹果。
material|n. 材料|[məˈtɪəriəl]|Unit 5|What material is it made of? 它是用什么材料做的？
mystery|n. 谜|[ˈmɪstri]|Unit 6|It is still a mystery. 这仍然是个谜。
license|n. 执照|[ˈlaɪsns]|Unit 6|You need a license to drive. 开车需要驾照。
silence|n. 安静|[ˈsaɪləns]|Unit 7|There was a long silence. 一阵长时间的沉默。
survive|v. 生存|[səˈvaɪv]|Unit 7|Plants can't survive without water. 没有水植物无法生存。
energy|n. 能量|[ˈenədʒi]|Unit 8|We should save energy. 我们应该节约能源。
goal|n. 目标|[ɡəʊl]|Unit 8|Set a goal and work hard. 树立目标并努力奋斗。
protect|v. 保护|[prəˈtekt]|Unit 9|We must protect wild animals. 我们必须保护野生动物。
custom|n. 风俗|[ˈkʌstəm]|Unit 9|Every country has its own customs. 每个国家都有自己的风俗。
experience|n. 经历|[ɪkˈspɪəriəns]|Unit 10|It was an unforgettable experience. 那是一次难忘的经历。
graduate|v. 毕业|[ˈɡrædʒueɪt]|Unit 10|We will graduate next summer. 我们明年夏天毕业。
confident|adj. 自信的|[ˈkɒnfɪdənt]|Unit 10|Be confident in yourself. 要对自己有信心。
thankful|adj. 感激的|[ˈθæŋkfl]|Unit 10|I'm thankful for your help. 感谢你的帮助。
''')
W = 'MEANNING PHONETIC_ALPHABET UNIT SENTENCE'
build('czdanci',
      ('juniorhighone', 'ID# SPELLING ' + W, WORDS1),
      ('juniorhightwo', 'ID# SPELLING ' + W, WORDS2),
      ('juniorhighthree', 'ID# SPELLINGID ' + W, WORDS3))

# word: 0 word, 1 meaning, 2 cixing, 3 soundmark (no brackets), 4 note
build('gz3500', ('word', 'word meaning cixing soundmark note', rows('''
abandon|v. 放弃；抛弃|v.|əˈbændən|abandon oneself to 沉溺于
ability|n. 能力；才能|n.|əˈbɪləti|able 的名词形式，have the ability to do
absorb|v. 吸收；吸引（注意力）|v.|əbˈzɔːb|be absorbed in 专心于
accept|v. 接受；认可|v.|əkˈsept|accept an invitation 接受邀请
achieve|v. 实现；达到|v.|əˈtʃiːv|achievement n. 成就
benefit|n. 好处 v. 有益于|n./v.|ˈbenɪfɪt|benefit from 从……中受益
challenge|n. 挑战 v. 向……挑战|n./v.|ˈtʃælɪndʒ|face a challenge 面对挑战
determine|v. 决定；下决心|v.|dɪˈtɜːmɪn|be determined to do 决心做某事
opportunity|n. 机会|n.|ˌɒpəˈtjuːnəti|take the opportunity 抓住机会
responsible|adj. 负责的|adj.|rɪˈspɒnsəbl|be responsible for 对……负责
debate|n./v. 辩论|n./v.|dɪˈbeɪt|have a debate on 就……展开辩论
efficient|adj. 效率高的|adj.|ɪˈfɪʃnt|efficiency n. 效率
familiar|adj. 熟悉的|adj.|fəˈmɪliə|be familiar with 熟悉……
generous|adj. 慷慨的|adj.|ˈdʒenərəs|be generous to 对……慷慨
hesitate|v. 犹豫|v.|ˈhezɪteɪt|don't hesitate to do 尽管做某事
identity|n. 身份|n.|aɪˈdentəti|identity card 身份证
journey|n. 旅行|n.|ˈdʒɜːni|make a journey to 去……旅行
knowledge|n. 知识|n.|ˈnɒlɪdʒ|knowledge is power 知识就是力量
language|n. 语言|n.|ˈlæŋɡwɪdʒ|body language 肢体语言
maintain|v. 维持；保养|v.|meɪnˈteɪn|maintain peace 维护和平
necessary|adj. 必要的|adj.|ˈnesəsəri|it is necessary for sb. to do
observe|v. 观察；遵守|v.|əbˈzɜːv|observe the rules 遵守规则
''')))

# ---------------------------------------------------------------- 化学
# chuzhonghuaxue: label2 holds the topic names that JuniorChemistryFragment and Mj_czhuaxue list
build('czhx', ('chuzhonghuaxue', 'id# title content label1 label2', rows('''
化学变化|生成其他物质的变化，常伴随发光、放热、变色、放出气体或生成沉淀。|基础知识|基本概念
质量守恒定律|参加反应的各物质质量总和，等于反应后生成的各物质质量总和。|基础知识|基本知识、理论
生石灰与熟石灰|生石灰是氧化钙CaO；熟石灰（消石灰）是氢氧化钙Ca(OH)₂。|基础知识|物质俗名及其对应的化学式和化学名
黑色固体|木炭、CuO、MnO₂、Fe₃O₄、铁粉。|基础知识|常见物质的颜色的状态
盐的溶解性|钾盐、钠盐、铵盐、硝酸盐都可溶；氯化物中AgCl不溶；硫酸盐中BaSO₄不溶。|基础知识|物质的溶解性
地壳中含量最多的元素|氧元素；含量最多的金属元素是铝元素。|基础知识|化学之最
推断题|先找特征颜色、特征反应等“题眼”，再顺藤摸瓜逐一推出。|基础知识|解题技巧和说明
构成物质的三种微粒|分子、原子、离子。|基础知识|初中化学中的“三”
一定与不一定|化学变化中一定有物理变化，物理变化中不一定有化学变化。|基础知识|化学中的“一定”与“不一定”
实验室制取氧气|加热高锰酸钾，或用过氧化氢溶液在二氧化锰催化下分解；可用排水法收集。|基础知识|化学实验总结
镁在空气中燃烧|2Mg + O₂ =点燃= 2MgO|化学方程式|化合反应
碳在氧气中充分燃烧|C + O₂ =点燃= CO₂|化学方程式|化合反应
水的电解|2H₂O =通电= 2H₂↑ + O₂↑|化学方程式|分解反应
加热高锰酸钾|2KMnO₄ =△= K₂MnO₄ + MnO₂ + O₂↑|化学方程式|分解反应
铁和硫酸铜溶液反应|Fe + CuSO₄ = FeSO₄ + Cu|化学方程式|置换反应
盐酸和氢氧化钠反应|HCl + NaOH = NaCl + H₂O|化学方程式|复分解反应
二氧化碳使石灰水变浑浊|CO₂ + Ca(OH)₂ = CaCO₃↓ + H₂O|化学方程式|其他反应
金属活动性顺序|K Ca Na Mg Al Zn Fe Sn Pb (H) Cu Hg Ag Pt Au，前面的金属能把后面的金属从其盐溶液中置换出来。|综合复习|化学规律总结
溶液|一种或几种物质分散到另一种物质里，形成的均一、稳定的混合物。|综合复习|基本概念和原理
碳的单质|金刚石、石墨、C₆₀都由碳元素组成，因碳原子排列方式不同而物理性质差异很大。|综合复习|化学元素的单质及化合物
检查装置气密性|导管一端浸入水中，双手紧握容器外壁，导管口有气泡冒出说明气密性良好。|综合复习|化学实验综合
''')))

build('hxgs', ('chemical', 'id# formula condittion', rows('''
2H₂ + O₂ =点燃= 2H₂O|点燃；氢气燃烧，产生淡蓝色火焰
C + O₂ =点燃= CO₂|点燃；木炭在氧气中燃烧，发出白光
3Fe + 2O₂ =点燃= Fe₃O₄|点燃；铁丝在氧气中剧烈燃烧，火星四射，生成黑色固体
4P + 5O₂ =点燃= 2P₂O₅|点燃；红磷燃烧，产生大量白烟
2KClO₃ =MnO₂△= 2KCl + 3O₂↑|二氧化锰作催化剂，加热
CaCO₃ + 2HCl = CaCl₂ + H₂O + CO₂↑|常温；实验室制取二氧化碳
Zn + H₂SO₄ = ZnSO₄ + H₂↑|常温；实验室制取氢气
H₂ + CuO =△= Cu + H₂O|加热；黑色固体变红，管口有水珠
3CO + Fe₂O₃ =高温= 2Fe + 3CO₂|高温；工业炼铁的原理
NaOH + HCl = NaCl + H₂O|常温；酸碱中和反应
''')))

# chapter: 1 dotted code (book.chapter.section), 2 level (1 book, 2 chapter, 3 section), 3 title.
# knowledge rows hang off a level-3 code by pcode; 1 and 6 repeat title and content for Mj_gzhuaxueListB.
KNOW = rows('''
1.1.1|过滤|分离不溶性固体和液体，操作要点是“一贴二低三靠”。
1.1.1|蒸馏|利用沸点不同分离互溶液体；温度计水银球位于支管口处，冷凝水下进上出。
1.1.2|物质的量|表示含有一定数目粒子的集合体，单位mol，1 mol粒子数约为6.02×10²³。
1.1.2|气体摩尔体积|标准状况下，1 mol任何气体的体积约为22.4 L。
1.2.1|分散系|按分散质粒子大小分为溶液（<1 nm）、胶体（1~100 nm）和浊液（>100 nm）。
1.2.2|离子方程式的书写|写、拆、删、查；强酸、强碱和可溶性盐拆成离子形式。
1.2.3|氧化还原反应|特征是元素化合价升降，实质是电子转移：升失氧，降得还。
2.1.1|元素周期表的结构|7个周期、16个族；周期序数=电子层数，主族序数=最外层电子数。
2.1.2|元素周期律|同周期从左到右，原子半径减小，金属性减弱，非金属性增强。
2.1.3|化学键|离子键是阴、阳离子间的静电作用；共价键是原子间通过共用电子对形成的作用。
2.2.1|放热反应和吸热反应|反应物总能量高于生成物总能量的是放热反应，反之为吸热反应。
2.2.2|原电池|把化学能转化为电能的装置；负极失电子发生氧化反应，正极得电子发生还原反应。
2.2.3|化学平衡状态|可逆反应中正、逆反应速率相等，各组分浓度保持不变的状态。
''')
build('gzhx_ab',
      ('chapter', 'id# code level# title', rows('''
1|1|必修1
1.1|2|第一章 从实验学化学
1.1.1|3|化学实验基本方法
1.1.2|3|化学计量在实验中的应用
1.2|2|第二章 化学物质及其变化
1.2.1|3|物质的分类
1.2.2|3|离子反应
1.2.3|3|氧化还原反应
2|1|必修2
2.1|2|第一章 物质结构 元素周期律
2.1.1|3|元素周期表
2.1.2|3|元素周期律
2.1.3|3|化学键
2.2|2|第二章 化学反应与能量
2.2.1|3|化学能与热能
2.2.2|3|化学能与电能
2.2.3|3|化学反应的速率和限度
''')),
      ('knowledge', 'id# name title content pcode sort# brief',
       [(t, t, c, p, i, c) for i, (p, t, c) in enumerate(KNOW, 1)]))

# ---------------------------------------------------------------- 生物
# book_content: 0 id, 1 parent_name (the outline JuniorBiologyFragment/czsw pick), 11 title, 12 content
BIO = '''
#七上复习提纲
生物的特征|生物需要营养，能进行呼吸，能排出废物，能对刺激作出反应，能生长和繁殖；除病毒外都由细胞构成。
显微镜的使用|取镜安放→对光→放片→观察；放大倍数=目镜倍数×物镜倍数。
植物细胞的结构|有细胞壁、细胞膜、细胞质、细胞核，还有叶绿体和液泡。
#七下复习提纲
人的由来|现代类人猿和人类的共同祖先是森林古猿；精子与卵细胞在输卵管中结合形成受精卵。
消化系统|由消化道和消化腺组成，小肠是消化和吸收的主要场所。
血液循环|体循环：左心室→主动脉→全身→上、下腔静脉→右心房；肺循环：右心室→肺动脉→肺→肺静脉→左心房。
#八上复习提纲
动物的运动|运动系统由骨、关节和肌肉组成，骨骼肌收缩牵动骨绕关节活动。
细菌和真菌|细菌没有成形的细胞核，靠分裂生殖；真菌有真正的细胞核，多用孢子繁殖。
生物的多样性|包括物种多样性、基因多样性和生态系统多样性；建立自然保护区是最有效的保护措施。
#八下复习提纲
植物的生殖|经过两性生殖细胞结合的是有性生殖；嫁接、扦插属于无性生殖。
基因和染色体|基因是有遗传效应的DNA片段；男性性染色体为XY，女性为XX。
传染病及其预防|传染病具有传染性和流行性；预防措施：控制传染源、切断传播途径、保护易感人群。
'''
build('czsw', ('book_content', 'id# parent_name parent_id# book chapter section sort# level# type source note title content',
               [(p, None, '初中生物', p) + (None,) * 6 + (t, c) for t, p, c in book(BIO)]))

# dict (19 high-school books): 0 id, 1 sWord (title), 2 zhang (chapter), 6 sMeaning (content)
DICT = {
    'gz_shengwu_bx1': '''
#第1章 走近细胞
细胞学说|由施莱登和施旺建立，揭示了细胞的统一性和生物体结构的统一性。
原核细胞与真核细胞|最主要区别是有无以核膜为界限的细胞核；原核细胞只有核糖体一种细胞器。
生命系统的结构层次|细胞→组织→器官→系统→个体→种群→群落→生态系统→生物圈。
#第2章 组成细胞的分子
蛋白质|基本单位是氨基酸，约20种；蛋白质是生命活动的主要承担者。
核酸|包括DNA和RNA，是细胞内携带遗传信息的物质。
水和无机盐|水分为自由水和结合水；无机盐大多以离子形式存在。
''',
    'gz_shengwu_bx2': '''
#第1章 遗传因子的发现
分离定律|形成配子时，成对的遗传因子彼此分离，分别进入不同的配子中。
自由组合定律|控制不同性状的遗传因子的分离和组合互不干扰。
假说—演绎法|观察现象、提出假说、演绎推理、实验验证、得出结论。
#第3章 基因的本质
DNA双螺旋结构|两条链反向平行，碱基通过氢键互补配对：A与T，G与C。
DNA的复制|半保留复制，需要模板、原料、能量和酶，边解旋边复制。
基因|基因通常是有遗传效应的DNA片段。
''',
    'gz_shengwu_bx3': '''
#第1章 人体的内环境与稳态
内环境|由血浆、组织液和淋巴组成，是细胞生活的液体环境。
稳态|机体通过调节使各器官、系统协调活动，维持内环境的相对稳定状态。
稳态的调节机制|神经—体液—免疫调节网络。
#第4章 种群和群落
种群密度|种群最基本的数量特征，常用样方法和标志重捕法调查。
“S”型增长|资源和空间有限时的种群增长曲线，存在环境容纳量K值。
群落演替|一个群落被另一个群落代替的过程，分为初生演替和次生演替。
''',
    'gz_shengwu_xx1': '''
#专题1 传统发酵技术的应用
果酒的制作|利用酵母菌无氧呼吸产生酒精，温度控制在18~25℃。
果醋的制作|醋酸菌是好氧细菌，温度控制在30~35℃，需持续通入氧气。
腐乳的制作|主要是毛霉产生的蛋白酶和脂肪酶分解蛋白质和脂肪。
#专题2 微生物的培养与应用
培养基|一般含有水、碳源、氮源和无机盐。
无菌技术|包括消毒和灭菌，培养基常用高压蒸汽灭菌。
平板划线法|用接种环连续划线，把聚集的菌种逐步稀释分散到培养基表面。
''',
    'gz_shengwu_xx3': '''
#专题1 基因工程
限制酶|识别双链DNA的特定核苷酸序列，并在特定位点切割磷酸二酯键。
基因工程的基本操作程序|获取目的基因→构建基因表达载体→导入受体细胞→检测与鉴定。
运载体|常用质粒、λ噬菌体的衍生物和动植物病毒。
#专题2 细胞工程
植物组织培养|离体组织经脱分化形成愈伤组织，再分化形成完整植株。
动物细胞培养|需要无菌无毒环境、营养、适宜温度和pH以及气体环境。
单克隆抗体|由杂交瘤细胞产生，特异性强、灵敏度高。
''',
    'gz_zhengzhi_bx1': '''
#第一单元 生活与消费
货币的本质|货币是从商品中分离出来、固定地充当一般等价物的商品。
价值规律|商品价值量由社会必要劳动时间决定，商品交换以价值量为基础实行等价交换。
消费心理|从众、求异、攀比、求实；要做理智的消费者。
#第二单元 生产、劳动与经营
基本经济制度|公有制为主体、多种所有制经济共同发展。
公司的经营|制定正确的经营战略，提高自主创新能力，诚信经营。
投资理财|储蓄、股票、债券和商业保险，收益与风险各有特点。
''',
    'gz_zhengzhi_bx2': '''
#第一单元 公民的政治生活
人民民主专政|我国的国家性质，本质是人民当家作主。
公民的政治权利|选举权和被选举权、政治自由、监督权。
民主决策|社情民意反映制度、专家咨询制度、重大事项社会公示制度和社会听证制度。
#第三单元 发展社会主义民主政治
人民代表大会制度|我国的根本政治制度。
多党合作制度|中国共产党领导的多党合作和政治协商制度是我国的一项基本政治制度。
民族区域自治制度|在国家统一领导下，各少数民族聚居的地方实行区域自治。
''',
    'gz_zhengzhi_bx3': '''
#第一单元 文化与生活
文化的内涵|相对于经济、政治而言的人类全部精神活动及其产品。
文化与经济、政治|经济是基础，政治是经济的集中表现，文化是经济和政治的反映。
文化塑造人生|丰富精神世界，增强精神力量，促进人的全面发展。
#第二单元 文化传承与创新
传统文化的特点|相对稳定性和鲜明的民族性。
文化创新的源泉|社会实践是文化创新的源泉和动力。
文化创新的途径|继承传统、推陈出新；面向世界、博采众长。
''',
    'gz_zhengzhi_bx4': '''
#第一单元 生活智慧与时代精神
哲学的基本问题|思维和存在的关系问题。
唯物主义与唯心主义|划分依据是对思维和存在何者为第一性的不同回答。
马克思主义哲学|实现了实践基础上唯物论和辩证法、唯物辩证的自然观和历史观的统一。
#第三单元 思想方法与创新意识
联系的普遍性|任何事物都与周围其他事物有着这样或那样的联系。
矛盾的普遍性|矛盾存在于一切事物中，贯穿于每一事物发展过程的始终。
辩证否定观|辩证否定的实质是扬弃，既克服又保留。
''',
    'gz_zhengzhi_xx1': '''
#专题一 各具特色的国家
国家的本质|国家是经济上占统治地位的阶级进行阶级统治的工具。
国家的政体|民主共和制和君主立宪制是现代资本主义国家的主要政体。
英国的议会|由国王、上院和下院组成，下院是立法权的主要行使者。
美国的三权分立|立法权属于国会，行政权属于总统，司法权属于联邦法院。
#专题五 日益重要的国际组织
联合国|成立于1945年，安理会是唯一有权采取行动维护国际和平与安全的机构。
欧洲联盟|区域性国际组织，成员国让渡部分主权，实行共同的对外政策。
''',
    'gz_zhengzhi_xx2': '''
#专题一 科学思维的基本要求
思维的含义|思维是人脑对客观事物间接的和概括的反映。
同一律|在同一思维过程中，每一思想与其自身是同一的。
矛盾律|两个互相矛盾或互相反对的思想不能同时为真。
#专题二 概念与推理
概念的内涵和外延|内涵是对象的本质属性，外延是具有这些属性的对象范围。
演绎推理|从一般性前提推出特殊性结论，如三段论。
归纳推理|从个别性知识推出一般性结论。
''',
    'gz_lishi_bx1': '''
#第一单元 古代中国的政治制度
分封制|西周为巩固统治实行分封，形成“天子—诸侯—卿大夫—士”的等级序列。
郡县制|秦朝在地方推行郡县制，长官由皇帝任免。
三省六部制|隋唐时确立，三省分工合作、互相牵制，提高了行政效率。
#第四单元 近代中国反侵略、求民主的潮流
鸦片战争|1840年爆发，中国开始沦为半殖民地半封建社会。
辛亥革命|1911年爆发，推翻清朝统治，结束了两千多年的君主专制制度。
五四运动|1919年爆发，是中国新民主主义革命的开端。
''',
    'gz_lishi_bx2': '''
#第一单元 古代中国经济的基本结构与特点
小农经济|以家庭为单位，农业和家庭手工业相结合，自给自足。
重农抑商|历代封建王朝的基本经济政策，始于商鞅变法。
海禁政策|明清实行海禁和闭关锁国，使中国逐渐落后于世界潮流。
#第二单元 资本主义世界市场的形成和发展
新航路开辟|迪亚士、达·伽马、哥伦布、麦哲伦的远航使世界开始连为一体。
第一次工业革命|18世纪60年代从英国开始，以蒸汽机的广泛使用为标志。
第二次工业革命|19世纪70年代开始，人类进入电气时代。
''',
    'gz_lishi_bx3': '''
#第一单元 中国传统文化主流思想的演变
百家争鸣|春秋战国时儒、道、墨、法等学派互相争辩，思想文化空前繁荣。
罢黜百家，独尊儒术|汉武帝采纳董仲舒的建议，儒学成为正统思想。
宋明理学|程朱理学主张“存天理，灭人欲”；陆王心学主张“心即理”。
#第三单元 从人文精神之源到科学理性时代
文艺复兴|14世纪兴起于意大利，核心是人文主义。
宗教改革|16世纪由马丁·路德发起，冲击了天主教会的统治。
启蒙运动|17、18世纪倡导理性，代表人物有伏尔泰、孟德斯鸠、卢梭。
''',
    'gz_lishi_xx1': '''
#第一单元 梭伦改革
梭伦改革的背景|公元前6世纪初，雅典贵族与平民的矛盾尖锐。
梭伦改革的内容|颁布“解负令”，按财产划分公民等级，设立四百人会议和公民陪审法庭。
梭伦改革的影响|奠定了雅典民主政治的基础。
#第二单元 商鞅变法
商鞅变法的内容|废井田、开阡陌，奖励耕战，建立县制，统一度量衡。
商鞅变法的作用|秦国经济发展、军队战斗力增强，为统一六国奠定基础。
商鞅变法的特点|变法彻底，重农抑商，严刑峻法。
''',
    'gz_lishi_xx4': '''
#第一单元 古代中国的政治家
秦始皇|统一六国，建立中央集权制度，统一文字、货币和度量衡。
唐太宗|任用贤能、虚心纳谏，开创“贞观之治”。
康熙帝|平定三藩、收复台湾、抗击沙俄，奠定多民族国家的版图。
#第四单元 亚洲觉醒的先驱
孙中山|提出三民主义，领导辛亥革命，晚年实行联俄、联共、扶助农工三大政策。
甘地|印度民族独立运动领袖，倡导非暴力不合作运动。
凯末尔|领导土耳其民族独立战争，建立土耳其共和国。
''',
    'gz_dili_bx1': '''
#第一章 行星地球
地球自转的地理意义|昼夜交替、地方时差异、地转偏向力（北半球向右偏，南半球向左偏）。
地球公转的地理意义|昼夜长短和正午太阳高度的变化，四季和五带的形成。
地球的圈层结构|内部分为地壳、地幔和地核；外部分为大气圈、水圈和生物圈。
#第二章 地球上的大气
大气的受热过程|太阳暖大地，大地暖大气，大气逆辐射对地面起保温作用。
热力环流|地面冷热不均引起的大气运动，是大气运动最简单的形式。
三圈环流|全球形成七个气压带和六个风带。
''',
    'gz_dili_bx2': '''
#第一章 人口的变化
人口增长模式|由“高出生率、高死亡率、低自然增长率”向“三低”模式转变。
人口迁移|受自然、经济、政治和社会文化因素影响，经济因素起主导作用。
环境人口容量|一定时期内一个国家或地区能持续供养的人口数量。
#第二章 城市与城市化
城市功能分区|一般有住宅区、商业区和工业区，住宅区面积最大。
城市化|人口向城市集聚、乡村转变为城市的过程，城市人口比重是主要标志。
逆城市化|城市人口和企业向郊区及周边小城镇迁移的现象。
''',
    'gz_dili_bx3': '''
#第一章 地理环境与区域发展
区域的特征|区域有一定的面积、形状和边界，内部特定性质相对一致。
区域发展阶段|以传统农业为主体、工业化、高效益的综合发展三个阶段。
地理信息技术|包括遥感（RS）、全球定位系统（GPS）和地理信息系统（GIS）。
#第二章 区域生态环境建设
荒漠化的防治|合理利用水资源，用生物和工程措施构筑防护体系，调节农林牧用地。
森林的开发和保护|亚马孙热带雨林被誉为“地球之肺”，要保护与合理开发并重。
水土流失的治理|黄土高原以小流域为单元进行综合治理。
''',
}
for name, text in DICT.items():
    build(name, ('dict', 'id# sWord zhang jie leixing laiyuan sMeaning',
                 [(t, ch, None, None, None, c) for t, ch, c in book(text)]))

# ---------------------------------------------------------------- 政治, 历史, 地理 (初中)
# label1/label2 hold the topic names JuniorPolitics1/2Fragment, czzzzt and Czzztg list
build('czzzzt', ('chuzhongzhengzhizhuantifuxi', 'id# title content label1 label2', rows('''
改革开放的意义|改革开放是决定当代中国命运的关键抉择，是实现中华民族伟大复兴的必由之路。|时政专题|纪念改革开放30周年(建国60周年)
和谐社会的总要求|民主法治、公平正义、诚信友爱、充满活力、安定有序、人与自然和谐相处。|时政专题|构建社会主义和谐社会
为什么关注民生|人民是国家的主人；关注民生体现了立党为公、执政为民。|时政专题|以人为本关注民生
基本国策|节约资源和保护环境是我国的基本国策，要走可持续发展道路。|时政专题|建设资源节约型、环境友好型社会
航天成就的意义|体现了我国科技实力和综合国力的增强，增强了民族自豪感和凝聚力。|时政专题|再创航天辉煌
创新的地位|创新是民族进步的灵魂，是国家兴旺发达的不竭动力。|时政专题|建设创新型国家、城市
怎样培养创新能力|勤于思考、敢于质疑，积极参加实践活动，学好科学文化知识。|时政专题|青少年创新精神与创新能力培养
新农村建设的要求|生产发展、生活宽裕、乡风文明、村容整洁、管理民主。|时政专题|建设社会主义新农村
''')))

build('czzztg', ('chuzhongzhengzhifuxitigang', 'id# title content label1 label2', rows('''
党的基本路线|以经济建设为中心，坚持四项基本原则，坚持改革开放。|九年级|坚持党的基本路线不动摇
科教兴国战略|科学技术是第一生产力；实施科教兴国战略，关键是教育。|九年级|中国与科教创新
毕业后的选择|升学或就业，要结合自身条件和社会需要，树立终身学习的观念。|九年级|中国与世界毕业选择
法律的特征|由国家制定或认可，靠国家强制力保证实施，对全体社会成员具有普遍约束力。|八年级|法律
公民的基本权利|包括人身自由权、人格尊严权、受教育权、财产继承权等。|八年级|公民依法享有的权利
犯罪的基本特征|严重的社会危害性、刑事违法性和应受刑罚处罚性。|七年级|违法犯罪
宪法的地位|宪法是国家的根本大法，具有最高的法律效力。|九年级|宪法是治国安邦的总章程
依法治国的含义|人民在党的领导下，依照宪法和法律管理国家事务，保证各项工作依法进行。|九年级|依法治国是党领导人民治理国家的基本方略
诚实守信|诚信是中华民族的传统美德，是做人的基本原则。|七年级|道德品质
自尊自信|自尊的人懂得维护自己的人格尊严；自信是成功的基石。|七年级|心理品质
''')))

# label1 book, label2 unit, label3 lesson (JuniorHistoryFragment builds its tree from these)
build('czls', ('chuzhonglishizhishidian', 'id# title content label1 label2 label3', rows('''
北京人|距今约70万—20万年，会制造打制石器，会使用天然火。|七年级上册|第一单元 史前时期|中国境内早期人类
河姆渡人与半坡人|河姆渡人种植水稻、住干栏式房屋；半坡人种植粟、住半地穴式房屋。|七年级上册|第一单元 史前时期|原始农耕生活
夏朝的建立|约公元前2070年禹建立夏朝，标志着我国早期国家的产生。|七年级上册|第二单元 夏商周时期|夏商周的更替
商鞅变法|公元前356年开始，使秦国成为战国后期最富强的国家。|七年级上册|第二单元 夏商周时期|战国时期的社会变化
大运河|以洛阳为中心，北达涿郡，南至余杭，是古代世界最长的运河。|七年级下册|第一单元 隋唐时期|隋朝的统一与灭亡
贞观之治|唐太宗虚心纳谏、轻徭薄赋、完善科举，出现“贞观之治”。|七年级下册|第一单元 隋唐时期|从贞观之治到开元盛世
交子|北宋前期四川地区出现的交子，是世界上最早的纸币。|七年级下册|第二单元 辽宋夏金元时期|宋代经济的发展
南京条约|1842年签订，是中国近代史上第一个不平等条约，割香港岛给英国。|八年级上册|第一单元 列强侵华|鸦片战争
''')))

build('czdl', ('chuzhongdilitigang', 'id# title content', rows('''
地球的形状和大小|两极稍扁、赤道略鼓的不规则球体，平均半径约6371千米，赤道周长约4万千米。
经线和纬线|经线指示南北方向，长度都相等；纬线指示东西方向，赤道是最长的纬线。
地球的自转|绕地轴自西向东转动，周期约24小时，产生昼夜交替和时间差异。
地球的公转|绕太阳自西向东运动，周期约一年，产生四季变化和五带。
等高线地形图|等高线密集处坡陡，稀疏处坡缓；等高线向低处凸出为山脊。
世界的气候类型|热带雨林气候全年高温多雨；地中海气候夏季炎热干燥，冬季温和多雨。
中国的疆域|陆地面积约960万平方千米，居世界第三位；有34个省级行政区。
中国的地形|地势西高东低，呈三级阶梯分布；山区面积广大。
''')))

build('czdlkj', ('chuzhongdilikoujue', 'id# title content', rows('''
省级行政区歌|两湖两广两河山，五江云贵福吉安，四西二宁青甘陕，还有内台北上天，港澳重海不能忘。
八大行星|水金地火木土天海，由近到远绕太阳。
四季与节气|春分秋分昼夜平，夏至北半球白昼最长，冬至北半球白昼最短。
等高线|等高线密坡陡，等高线疏坡缓；凸高为谷，凸低为脊。
气温分布|低纬高、高纬低；夏季陆地高于海洋，冬季海洋高于陆地。
四大高原|青藏高原雪皑皑，内蒙古高原坦荡荡，黄土高原沟壑多，云贵高原崎岖险。
四大盆地|塔里木最大，准噶尔次之，柴达木最高，四川称紫色盆地。
七大洲|亚非南北美，大洋南极欧；亚洲最大，大洋洲最小。
''')))

# motto (wdcj, 我的成就): table Motto, col 1 the saying, col 2 its author
build('motto', ('Motto', 'id# text author', rows('''
学而不思则罔，思而不学则殆。|孔子
书山有路勤为径，学海无涯苦作舟。|韩愈
少壮不努力，老大徒伤悲。|《长歌行》
千里之行，始于足下。|老子
业精于勤，荒于嬉；行成于思，毁于随。|韩愈
黑发不知勤学早，白首方悔读书迟。|颜真卿
''')))
